package com.galtato.behindyou.client;

import com.galtato.behindyou.camera.PlayerView;
import com.galtato.behindyou.network.CameraViewPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public final class BehindYouClient implements ClientModInitializer {
    /**
     * Re-send even without a view change so the server's memory recovers if it missed an update.
     * 100 ticks is five seconds.
     */
    private static final int HEARTBEAT_TICKS = 100;

    private PlayerView lastSent;
    private int ticksSinceSend;

    @Override
    public void onInitializeClient() {
        ClientTickEvents.END_CLIENT_TICK.register(this::reportCamera);
    }

    private void reportCamera(final class_310 minecraft) {
        if (minecraft.field_1724 == null) {
            // Forget the last report so the next connection receives the current view right away.
            lastSent = null;
            ticksSinceSend = 0;
            return;
        }

        final PlayerView view = currentView(minecraft);

        ticksSinceSend++;
        // Unchanged view is skipped until the heartbeat is due; ticksSinceSend keeps counting
        // meanwhile, so the heartbeat fires at 100.
        if (view == lastSent && ticksSinceSend < HEARTBEAT_TICKS) {
            return;
        }

        // The counter resets even when canSend fails, so a refused send waits a full heartbeat
        // unless the view changes.
        ticksSinceSend = 0;

        // Only send once the server has announced that it accepts the payload.
        if (!ClientPlayNetworking.canSend(CameraViewPayload.TYPE)) {
            return;
        }

        ClientPlayNetworking.send(new CameraViewPayload(view.id()));
        // lastSent is only updated after an actual send, so a change made before the server
        // accepts the payload is sent once it does.
        lastSent = view;
    }

    private static PlayerView currentView(final class_310 minecraft) {
        return switch (minecraft.field_1690.method_31044()) {
            case field_26665 -> PlayerView.THIRD_PERSON_BACK;
            case field_26666 -> PlayerView.THIRD_PERSON_FRONT;
            // Any other perspective, including ones added later, is treated as first person.
            default -> PlayerView.FIRST_PERSON;
        };
    }
}
