/*
 * Checks the restraining order item used on followers. Serving the owner's own follower anchors it
 * once, plays a sound, sends a message and grants an advancement. A double chest takes one order,
 * other players' followers and untracked chests just open, an empty-handed sneak takes the order
 * back, and breaking an anchored follower drops its order.
 */
package com.galtato.behindyou.follower;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galtato.behindyou.Game;
import com.galtato.behindyou.item.ModItems;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3417;

import org.junit.jupiter.api.Test;

class RestrainingOrderTest {
    /**
     * Fills the main hand with the given count of orders and uses them on the top face of pos.
     */
    private static void serve(final class_3222 player, final class_2338 pos, final int orders) {
        player.mainHand = new class_1799(ModItems.RESTRAINING_ORDER.get(), orders);
        player.useOn(pos, class_2350.field_11036);
    }

    @Test
    void anOrderAnchorsTheOwnersFollowerOnce() throws Exception {
        final Game game = new Game(null);
        final class_2338 chest = game.place(class_2246.field_10034, 0, 3);
        serve(game.owner, chest, 2);

        assertTrue(game.followers().get(0).anchored());
        // Serving with two orders leaves one, so a single order is used.
        assertEquals(1, game.owner.mainHand.method_7947());
        assertEquals(class_3417.field_28397, game.world.sounds.get(0).sound());
        assertEquals(List.of("you_have_been_served"), game.advancements());

        // Using the last order on the same chest uses nothing. The already_anchored message
        // follows the anchored one.
        game.owner.useOn(chest, class_2350.field_11036);
        assertEquals(1, game.owner.mainHand.method_7947());
        assertEquals(List.of(class_2561.method_43471("message.stillbehindyou.anchored"),
            class_2561.method_43471("message.stillbehindyou.already_anchored")), game.owner.messages);

        // With field_7477 set on the player's abilities, serving the barrel leaves the single
        // order in hand.
        game.owner.method_31549().field_7477 = true;
        serve(game.owner, game.place(class_2246.field_16328, 2, 3), 1);
        assertEquals(1, game.owner.mainHand.method_7947());
    }

    @Test
    void aDoubleChestTakesASingleOrder() throws Exception {
        final Game game = new Game(null);
        final class_2338 left = game.place(class_2246.field_10034, 0, 3);
        final class_2338 right = game.place(class_2246.field_10034, 1, 3);
        // Serving the left half uses one of the two orders. The right half then counts as already
        // anchored, so the second order stays.
        serve(game.owner, left, 2);
        game.owner.useOn(right, class_2350.field_11036);

        assertEquals(1, game.owner.mainHand.method_7947());
        assertEquals(class_2561.method_43471("message.stillbehindyou.already_anchored"), game.owner.messages.get(1));
    }

    @Test
    void anotherPlayersFollowerOrAPlainChestOpensAsUsual() throws Exception {
        final Game game = new Game(null);
        final class_2338 owned = game.place(class_2246.field_10034, 0, 3);
        final class_3222 other = game.join("Other");
        // Another player serving the owner's chest only opens it.
        serve(other, owned, 1);
        assertEquals(game.world.method_8321(owned), other.field_7512.container());

        final class_2338 plain = new class_2338(3, 0, 3);
        game.world.method_8652(plain, class_2246.field_10034.method_9564(), 3);
        // The owner serving a chest that was set directly, not placed, also only opens it. Neither
        // use costs an order or grants an advancement.
        serve(game.owner, plain, 1);
        assertEquals(game.world.method_8321(plain), game.owner.field_7512.container());
        assertEquals(1, other.mainHand.method_7947());
        assertEquals(1, game.owner.mainHand.method_7947());
        assertTrue(game.advancements().isEmpty());
    }

    @Test
    void sneakingWithAnEmptyHandTakesTheOrderBack() throws Exception {
        final Game game = new Game(null);
        final class_2338 chest = game.place(class_2246.field_10034, 0, 3);
        // Serving uses the only order, and sneaking with an empty hand releases the chest. The
        // order returns to the inventory, a second sound plays and the unanchored message follows.
        serve(game.owner, chest, 1);
        game.owner.sneaking = true;
        game.owner.mainHand = class_1799.EMPTY;
        game.owner.useOn(chest, class_2350.field_11036);

        assertFalse(game.followers().get(0).anchored());
        assertEquals(1, game.owner.method_31548().count(ModItems.RESTRAINING_ORDER.get()));
        assertEquals(class_3417.field_17481, game.world.sounds.get(1).sound());
        assertEquals(class_2561.method_43471("message.stillbehindyou.unanchored"), game.owner.messages.get(1));
    }

    @Test
    void breakingAnAnchoredFollowerDropsItsOrderUnlessCreative() throws Exception {
        final Game game = new Game(null);
        final class_2338 anchored = game.place(class_2246.field_10034, 0, 3);
        final class_2338 loose = game.place(class_2246.field_16328, 2, 3);
        final class_2338 creative = game.place(class_2246.field_16328, 4, 3);
        // The chest is anchored with one of two orders, and the third barrel with the next one.
        // The middle barrel stays loose.
        serve(game.owner, anchored, 2);
        serve(game.owner, creative, 1);
        game.owner.breakBlock(anchored);
        game.owner.breakBlock(loose);
        // All three are broken and leave the follower list. Only the chest's order drops, because
        // the third barrel is broken with field_7477 set.
        game.owner.method_31549().field_7477 = true;
        game.owner.breakBlock(creative);

        assertTrue(game.followers().isEmpty());
        assertEquals(1, game.world.dropped.size());
        assertTrue(game.world.dropped.get(0).method_31574(ModItems.RESTRAINING_ORDER.get()));
    }
}
