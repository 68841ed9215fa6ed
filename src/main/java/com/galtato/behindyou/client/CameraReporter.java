package com.galtato.behindyou.client;

import com.galtato.behindyou.camera.PlayerView;
import com.galtato.behindyou.network.CameraViewPayload;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Reports the local player's camera {@link PlayerView} to the server.
 *
 * <p>Rather than polling every tick, we only send a packet when the
 * {@link CameraType} actually changes, plus a periodic heartbeat so the server
 * always knows which variant each client is in.
 */
@EventBusSubscriber(modid = "stillbehindyou", value = Dist.CLIENT)
public final class CameraReporter {

    /** Re-send the same view this often (in client ticks, ~5 s) as a heartbeat. */
    private static final int HEARTBEAT_TICKS = 100;

    /**
     * Null means nothing sent in this session, so the first tick in a game always sends.
     */
    private static PlayerView lastSent = null;
    private static int ticksSinceSend = 0;

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        final Minecraft minecraft = Minecraft.getInstance();
        final ClientPacketListener connection = minecraft.getConnection();

        // Not in a game session yet (main menu, loading screens) — reset cache.
        if (minecraft.player == null || connection == null) {
            lastSent = null;
            ticksSinceSend = 0;
            return;
        }

        final PlayerView current = currentView(minecraft);

        // Send only when the view changed, or periodically as a heartbeat.
        ticksSinceSend++;
        // Reference comparison is enough because PlayerView values are enum constants.
        if (current == lastSent && ticksSinceSend < HEARTBEAT_TICKS) {
            return;
        }
        // The counter restarts even when the send below is skipped, so a missing channel delays
        // the next heartbeat by another full 100 ticks.
        ticksSinceSend = 0;

        // Only transmit once the server accepts the custom channel.
        if (!connection.hasChannel(CameraViewPayload.TYPE)) {
            return;
        }

        PacketDistributor.sendToServer(new CameraViewPayload(current.id()));
        // Updated only after a real send, so while the channel is missing a changed view still
        // differs from lastSent and is checked again every tick.
        lastSent = current;
    }

    private static PlayerView currentView(Minecraft minecraft) {
        return switch (minecraft.options.getCameraType()) {
            case THIRD_PERSON_BACK -> PlayerView.THIRD_PERSON_BACK;
            case THIRD_PERSON_FRONT -> PlayerView.THIRD_PERSON_FRONT;
            // FIRST_PERSON and any camera type added later are reported as first person.
            default -> PlayerView.FIRST_PERSON;
        };
    }

    private CameraReporter() {
    }
}
