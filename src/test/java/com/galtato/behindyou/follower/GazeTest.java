/*
 * Checks how what cameras can see decides when a follower moves. It covers the owner turning its
 * back for a grace period, a wall blocking sight, the owner's reported third-person view moving
 * its camera, and another player's view holding a follower only while that setting is on.
 */
package com.galtato.behindyou.follower;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.galtato.behindyou.Game;
import com.galtato.behindyou.camera.CameraTracker;
import com.galtato.behindyou.camera.PlayerView;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class GazeTest {
    @Test
    void aFollowerMovesOnceItsOwnerHasTurnedItsBackForTheGracePeriod() throws Exception {
        final Game game = new Game(null);
        game.place(class_2246.field_10034, 0, 6);
        // The owner faces south with the chest six blocks ahead, so the chest stays.
        game.tick(40);
        assertEquals(class_2246.field_10034, game.block(0, 6));

        game.owner.look(180.0F, 0.0F);
        // After 8 ticks with the owner's back turned the chest still stands. By 16 ticks it has
        // moved to (0, 1), one block behind the owner, who now faces north.
        game.tick(8);
        assertEquals(class_2246.field_10034, game.block(0, 6));
        game.tick(8);
        assertEquals(class_2246.field_10034, game.block(0, 1));
    }

    @Test
    void aWallHidesAFollowerItsOwnerFaces() throws Exception {
        final Game game = new Game(null);
        game.place(class_2246.field_10034, 0, 6);
        // Two stacked stones at (0, 3) block the line from the eyes to the chest. The chest moves
        // to (0, -1), behind the owner facing south.
        game.world.method_8652(new class_2338(0, 0, 3), class_2246.field_10340.method_9564(), 3);
        game.world.method_8652(new class_2338(0, 1, 3), class_2246.field_10340.method_9564(), 3);
        game.tick(40);

        assertEquals(class_2246.field_10034, game.block(0, -1));
    }

    @Test
    void theRecordedThirdPersonViewMovesTheCamera() throws Exception {
        final Game game = new Game(null);
        game.owner.look(180.0F, 0.0F);
        game.place(class_2246.field_10034, 0, 10);

        // The front camera looks back at the followers behind the owner.
        CameraTracker.report(game.owner.method_5667(), PlayerView.THIRD_PERSON_FRONT);
        game.tick(40);
        // Mirrored, the front camera faces south toward the chest ten blocks away, so the chest is
        // seen and stays.
        assertEquals(class_2246.field_10034, game.block(0, 10));

        CameraTracker.report(game.owner.method_5667(), PlayerView.THIRD_PERSON_BACK);
        game.tick(40);
        // The back view pushes the formation by 4. Slot 0 at depth 1 plus the push of 4, behind an
        // owner at z = 0 facing north, puts the chest at z = 5.
        assertEquals(class_2246.field_10034, game.block(0, 5));
        // A follower standing in its slot stays there.
        game.tick(8);
        assertEquals(class_2246.field_10034, game.block(0, 5));
    }

    @Test
    void anotherPlayerHoldsAFollowerOnlyWhileWatchedByAnyPlayerIsOn() throws Exception {
        // With the default setting the watcher's camera counts and the chest stays. With it off,
        // the chest moves and leaves air.
        assertEquals(class_2246.field_10034, watchedByAnother(null).block(0, 6));
        assertEquals(class_2246.field_10124, watchedByAnother("{\"watchedByAnyPlayer\": false}").block(0, 6));
    }

    /**
     * The owner faces north, away from the chest at (0, 6). The watcher stands at (0.5, 12.5)
     * facing north, toward the chest.
     */
    private static Game watchedByAnother(final String config) throws Exception {
        final Game game = new Game(config);
        game.owner.look(180.0F, 0.0F);
        game.place(class_2246.field_10034, 0, 6);
        final class_3222 watcher = game.join("Watcher");
        watcher.teleport(game.world, 0.5D, 0.0D, 12.5D);
        watcher.look(180.0F, 0.0F);
        game.tick(40);
        return game;
    }
}
