/*
 * Checks that the camera view chosen on a client reaches the server's per-player record in
 * CameraTracker, and is sent again on a heartbeat after the record is forgotten. It also checks
 * that the record is cleared on disconnect and that an id outside the known views reads as first
 * person.
 */
package com.galtato.behindyou.camera;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.galtato.behindyou.Game;
import com.galtato.behindyou.network.CameraViewPayload;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_5498;

import org.junit.jupiter.api.Test;

class CameraTest {
    /**
     * Ticks only the client, since the view is sent from the client side.
     */
    private static void tick(final class_310 client, final int ticks) {
        for (int tick = 0; tick < ticks; tick++) {
            client.tick();
        }
    }

    @Test
    void theServerSeesTheClientsView() throws Exception {
        final class_3222 player = new Game(null).owner;
        final class_310 client = new class_310();
        client.connect(player);

        // Setting the perspective option and ticking once is enough for the server's record to
        // change.
        client.field_1690.method_31043(class_5498.field_26665);
        tick(client, 1);
        assertEquals(PlayerView.THIRD_PERSON_BACK, CameraTracker.of(player));
        client.field_1690.method_31043(class_5498.field_26666);
        tick(client, 1);
        assertEquals(PlayerView.THIRD_PERSON_FRONT, CameraTracker.of(player));

        // A lost record comes back with the heartbeat, 100 ticks after the last send.
        CameraTracker.forget(player.method_5667());
        tick(client, 99);
        // Until the heartbeat arrives, the tracker reports first person for the forgotten player.
        assertEquals(PlayerView.FIRST_PERSON, CameraTracker.of(player));
        tick(client, 1);
        assertEquals(PlayerView.THIRD_PERSON_FRONT, CameraTracker.of(player));

        // Disconnecting drops the record at once, without waiting for a tick.
        client.disconnect();
        assertEquals(PlayerView.FIRST_PERSON, CameraTracker.of(player));
    }

    @Test
    void anUnknownViewIdFromTheWireCountsAsFirstPerson() throws Exception {
        final class_3222 player = new Game(null).owner;
        new class_310().connect(player);
        ClientPlayNetworking.send(new CameraViewPayload(PlayerView.THIRD_PERSON_FRONT.id()));
        // Id 3 replaces the valid front view sent just before, and it counts as first person
        // rather than keeping the last good view.
        ClientPlayNetworking.send(new CameraViewPayload(3));

        assertEquals(PlayerView.FIRST_PERSON, CameraTracker.of(player));
    }
}
