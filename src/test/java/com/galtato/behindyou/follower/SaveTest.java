/*
 * Checks that followers persist. A game's follower records, including positions and anchors, read
 * back the same after a restart. Loading saved rows keeps the first row at a position and numbers
 * new followers after the loaded ids.
 */
package com.galtato.behindyou.follower;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.galtato.behindyou.Game;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_7225;

import org.junit.jupiter.api.Test;

class SaveTest {
    @Test
    void followersSurviveARestart() throws Exception {
        final Game game = new Game(null);
        game.place(class_2246.field_16328, -4, 3);
        game.place(class_2246.field_10034, 0, 3);
        FollowerSavedData.get(game.server).setAnchored(game.followers().get(0), true);
        game.walkAway();
        game.tick(40);
        // Captures id, owner, dimension, position and anchor for each follower, for comparing
        // after the restart.
        final List<String> before = game.followers().stream().map(SaveTest::describe).toList();

        game.restart();
        assertEquals(before, game.followers().stream().map(SaveTest::describe).toList());
        // The chest stands at (-1, -8), in slot 1 (one across, two back), behind the owner's block
        // (0, -10) facing north.
        assertEquals(class_2246.field_10034, game.block(-1, -8));

        // Back at the origin, facing south, the owner has the chest behind it again.
        game.tick(40);
        // Facing south from the origin, the same slot lies at (1, -2), so the side offset flips
        // with the facing. The anchored barrel stays at (-4, 3).
        assertEquals(class_2246.field_10034, game.block(1, -2));
        assertEquals(class_2246.field_16328, game.block(-4, 3));
    }

    private static String describe(final FollowerRecord follower) {
        return follower.id() + " " + follower.owner() + " " + follower.dimension() + " " + follower.pos() + " " + follower.anchored();
    }

    @Test
    void loadingKeepsTheFirstRowAtAPlaceAndContinuesIds() {
        final UUID owner = UUID.randomUUID();
        final class_2499 rows = new class_2499();
        rows.add(row(5, owner, new class_2338(1, 0, 1)));
        // Row 9 shares (1, 0, 1) with row 5, so it is dropped.
        rows.add(row(9, owner, new class_2338(1, 0, 1)));
        rows.add(row(12, null, new class_2338(2, 0, 2)));
        final class_2487 tag = new class_2487();
        tag.method_10544("next_id", 3);
        tag.method_10566("followers", rows);

        final FollowerSavedData data = FollowerSavedData.factory().loader().apply(tag, class_7225.class_7874.EMPTY);
        data.track(owner, "minecraft:overworld", new class_2338(3, 0, 3));
        // The new follower gets id 10, one past the 9 loaded, ahead of the stored next_id of 3.
        assertEquals(List.of(5L, 10L), data.forOwner(owner, 64).stream().map(FollowerRecord::id).toList());
    }

    /**
     * Builds one saved row. A null owner leaves out the owner key, and pos is stored as the
     * position's packed long.
     */
    private static class_2487 row(final long id, final UUID owner, final class_2338 pos) {
        final class_2487 row = new class_2487();
        row.method_10544("id", id);
        if (owner != null) {
            row.method_25927("owner", owner);
        }
        row.method_10582("dimension", "minecraft:overworld");
        row.method_10544("pos", pos.method_10063());
        return row;
    }
}
