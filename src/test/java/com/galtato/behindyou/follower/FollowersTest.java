/*
 * Plays whole games to check follower behaviour. It covers which placed blocks are tracked and how
 * unseen followers move into slots behind the owner with their contents and a sound. It also
 * covers what keeps them in place, how double chests and other worlds are handled, and the
 * formation and distance helpers on their own.
 */
package com.galtato.behindyou.follower;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galtato.behindyou.Game;
import com.galtato.behindyou.item.ModItems;

import java.util.List;

import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2281;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2498;
import net.minecraft.class_2741;
import net.minecraft.class_2745;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class FollowersTest {
    @Test
    void placedFollowersAreTrackedAndCounted() throws Exception {
        final Game game = new Game(null);
        // Stone is not a follower kind, so nothing is tracked.
        game.place(class_2246.field_10340, 0, 5);
        assertTrue(game.followers().isEmpty());

        // Sixteen barrels go in a row from x = -8 to 7. office_party arrives with the eighth (i =
        // 7) and corporate_retreat with the sixteenth (i = 15).
        for (int i = 0; i < 16; i++) {
            game.place(class_2246.field_16328, i - 8, 3);
            assertEquals(i < 7 ? List.of() : i < 15 ? List.of("office_party") : List.of("office_party", "corporate_retreat"), game.advancements());
        }
        assertEquals(16, game.followers().size());
    }

    @Test
    void anUnseenFollowerMovesBehindItsOwnerWithItsContents() throws Exception {
        final Game game = new Game("{\"movementSoundVolume\": 1.5}");
        final class_2338 chest = game.place(class_2246.field_10034, 0, 3);
        // Five orders go into the chest to show that the moved follower keeps its items.
        game.world.method_8321(chest).items.add(new class_1799(ModItems.RESTRAINING_ORDER.get(), 5));
        game.walkAway();
        game.tick(40);

        // The owner's block is (0, 0, -10) and it faces north, so slot 0, one block behind, is (0,
        // 0, -9).
        final class_2338 slot = new class_2338(0, 0, -9);
        assertEquals(List.of(slot), game.followers().stream().map(FollowerRecord::pos).toList());
        assertEquals(5, game.world.method_8321(slot).items.get(0).method_7947());
        // The wood sound plays at the new place with the configured volume of 1.5 and a pitch of
        // 0.8 times 0.82.
        assertEquals(List.of(new class_3218.Sound(slot, class_2498.WOOD.method_10598(), 1.5F, 0.8F * 0.82F)), game.world.sounds);
        assertEquals(List.of("behind_you"), game.advancements());
    }

    @Test
    void followersStayWhileHeld() throws Exception {
        final Game game = new Game(null);
        game.place(class_2246.field_16328, -4, 3);
        game.place(class_2246.field_16328, 0, 3);
        final class_2338 open = game.place(class_2246.field_10034, 4, 3);
        // The first tracked follower, the barrel at (-4, 3), is anchored.
        FollowerSavedData.get(game.server).setAnchored(game.followers().get(0), true);
        final class_3222 other = game.join("Other");
        // The other player opens the chest at (4, 3) with an empty hand and leaves it open for the
        // rest of the test.
        other.teleport(game.world, 4.5D, 0.0D, 1.5D);
        other.look(270.0F, 0.0F);
        other.mainHand = class_1799.EMPTY;
        other.useOn(open, class_2350.field_11036);
        game.walkAway();

        // First the owner spends 40 ticks as a spectator, then 40 with a menu open. The barrel at
        // (0, 3) does not move through either.
        game.owner.spectator = true;
        game.tick(40);
        game.owner.spectator = false;
        game.owner.field_7512 = new class_1703(null);
        game.tick(40);
        assertEquals(class_2246.field_16328, game.block(0, 3));

        // Back on its own inventory menu, the owner no longer holds the loose barrel, which moves
        // away and leaves air. The anchored barrel and the chest that is open stay.
        game.owner.field_7512 = game.owner.field_7498;
        game.tick(40);
        assertEquals(class_2246.field_10124, game.block(0, 3));
        assertEquals(class_2246.field_16328, game.block(-4, 3));
        assertEquals(class_2246.field_10034, game.block(4, 3));

        // Released, the barrel stays while its owner stands beside it.
        FollowerSavedData.get(game.server).setAnchored(game.followers().get(0), false);
        // The owner's block (-4, 0, 1) is two blocks from the barrel, inside the default still
        // distance of 3.
        game.owner.teleport(game.world, -3.5D, 0.0D, 1.5D);
        game.tick(40);
        assertEquals(class_2246.field_16328, game.block(-4, 3));
    }

    @Test
    void aDoubleChestMovesAsOnePair() throws Exception {
        final Game game = new Game(null);
        game.place(class_2246.field_10034, 0, 3);
        game.place(class_2246.field_10034, 1, 3);
        game.walkAway();
        game.tick(80);

        // Both halves land side by side at (0, -9) and (1, -9), each keeping its own chest type
        // value, so the pair stays joined.
        assertEquals(class_2745.field_12574, game.world.method_8320(new class_2338(0, 0, -9)).method_11654(class_2281.field_10770));
        assertEquals(class_2745.field_12571, game.world.method_8320(new class_2338(1, 0, -9)).method_11654(class_2281.field_10770));
        assertEquals(List.of("behind_you", "moving_company"), game.advancements());
    }

    @Test
    void followersComeToTheOwnersWorldOnlyWhileFollowAcrossDimensionsIsOn() throws Exception {
        // With a grace of 0 ticks, the chest follows as soon as the owner enters the nether. It
        // lands at (0, -1), one block behind the owner, who stands at the origin facing south.
        final Game game = new Game("{\"gazeGraceTicks\": 0}");
        final class_3218 nether = game.server.method_3847(class_1937.field_25180);
        game.place(class_2246.field_10034, 0, 3);
        game.owner.teleport(nether, 0.5D, 0.0D, 0.5D);
        assertEquals(class_2246.field_10034, game.block(nether, 0, -1));
        assertTrue(game.advancements().contains("they_followed_you_here"));

        // On respawn in the overworld, the chest comes back to (0, -1) there.
        game.owner = game.server.respawn(game.owner);
        assertEquals(class_2246.field_10034, game.block(0, -1));

        // With followAcrossDimensions off, the chest still stands at (0, 3) in the overworld after
        // 40 ticks.
        final Game off = new Game("{\"gazeGraceTicks\": 0, \"followAcrossDimensions\": false}");
        off.place(class_2246.field_10034, 0, 3);
        off.owner.teleport(off.server.method_3847(class_1937.field_25180), 0.5D, 0.0D, 0.5D);
        off.tick(40);
        assertEquals(class_2246.field_10034, off.block(0, 3));
    }

    @Test
    void litCookersGrantTheirAdvancements() throws Exception {
        final Game game = new Game(null);
        for (class_2338 pos : List.of(game.place(class_2246.field_16334, -2, 3), game.place(class_2246.field_16333, 2, 3))) {
            // Sets the property field_12548 to true on both cookers before the owner turns away.
            game.world.method_8652(pos, game.world.method_8320(pos).method_11657(class_2741.field_12548, true), 3);
        }
        game.walkAway();
        game.tick(40);

        // Both cookers move, and each grants its own advancement besides behind_you.
        assertEquals(List.of("behind_you", "dinner_to_go", "rush_order"), game.advancements());
    }

    @Test
    void formationSlotsFillRowsCentredBehindTheOwner() {
        // Slot 0 is straight behind at depth 1, slots 1 and 2 flank it at depth 2, and slot 3
        // opens depth 3 at x = -2. A negative slot throws.
        assertEquals(new Formation.Offset(0, 1), Formation.offsetFor(0));
        assertEquals(List.of(new Formation.Offset(-1, 2), new Formation.Offset(1, 2)), List.of(Formation.offsetFor(1), Formation.offsetFor(2)));
        assertEquals(new Formation.Offset(-2, 3), Formation.offsetFor(3));
        assertThrows(IllegalArgumentException.class, () -> Formation.offsetFor(-1));
    }

    @Test
    void aFollowerMovesFromTheFirstBlockOutsideTheStillDistance() {
        final class_2338 owner = new class_2338(0, 0, 0);
        // (4, 0, 0) is the first block along x outside a still distance of 3. (3, 2, 0) is still
        // inside it even though it also differs by 2 in height.
        assertTrue(FollowDistance.isFarEnoughToMove(new class_2338(4, 0, 0), owner, 3));
        assertFalse(FollowDistance.isFarEnoughToMove(new class_2338(3, 2, 0), owner, 3));
    }

    @Test
    void aReplacedFollowerIsDroppedAndTakesNoSlot() throws Exception {
        final Game game = new Game(null);
        // The barrel at (0, 3) is overwritten with stone, so its record is dropped and the second
        // barrel takes slot 0 at (0, -9).
        game.world.method_8652(game.place(class_2246.field_16328, 0, 3), class_2246.field_10340.method_9564(), 3);
        game.place(class_2246.field_16328, 2, 3);
        game.walkAway();
        game.tick(40);

        assertEquals(List.of(new class_2338(0, 0, -9)), game.followers().stream().map(FollowerRecord::pos).toList());
    }

    @Test
    void aDoubleChestHalfWhosePartnerIsNotTrackedStays() throws Exception {
        final Game game = new Game(null);
        // The left half is set directly, not placed by the player, so it is untracked. The tracked
        // half at (1, 3) stays rather than leaving its partner.
        game.world.method_8652(new class_2338(0, 0, 3), class_2246.field_10034.method_9564(), 3);
        game.place(class_2246.field_10034, 1, 3);
        game.walkAway();
        game.tick(40);

        assertEquals(List.of(new class_2338(1, 0, 3)), game.followers().stream().map(FollowerRecord::pos).toList());
    }
}
