/*
 * Wires follower behavior into server events. On each server tick, every player gets a
 * FollowerMover.process pass once per configured interval, on a tick chosen from their UUID, and
 * world changes and respawns trigger a pass at once. Placing and breaking blocks keeps
 * FollowerSavedData in step with the world. Right-clicking an owned follower with a restraining
 * order anchors it, while shift with an empty hand removes the anchor and gives the item back.
 */
package com.galtato.behindyou.follower;

import com.galtato.behindyou.advancement.ModAdvancements;
import com.galtato.behindyou.config.BehindYouConfig;
import com.galtato.behindyou.item.ModItems;

import net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2281;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2745;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3965;

public final class FollowerEvents {
    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3222 player : server.method_3760().method_14571()) {
                final int interval = BehindYouConfig.MOVE_INTERVAL_TICKS.get();
                // Spread players over the interval so they are not all processed on the same tick.
                final long stagger = Math.floorMod(player.method_5667().getLeastSignificantBits(), interval);
                if (Math.floorMod(player.method_37908().method_8510(), interval) == stagger) {
                    FollowerMover.process(player);
                }
            }
        });

        // Only server-side levels and players reach onBroken; any other pairing is ignored.
        PlayerBlockBreakEvents.AFTER.register((level, player, pos, state, blockEntity) -> {
            if (level instanceof class_3218 serverLevel && player instanceof class_3222 serverPlayer) {
                onBroken(serverPlayer, serverLevel, pos);
            }
        });

        UseBlockCallback.EVENT.register(FollowerEvents::onUseBlock);
        // Changing dimension or respawning runs a pass immediately instead of waiting for the
        // player's staggered tick.
        ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD.register(
                (player, origin, destination) -> FollowerMover.process(player));
        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> FollowerMover.process(newPlayer));
    }

    /** Starts tracking a follower block that the player has placed at the given position. */
    public static void onPlaced(final class_3222 player, final class_3218 level, final class_2338 pos) {
        // Only blocks carrying the follower tag are tracked; other placements are ignored.
        if (!level.method_8320(pos).method_26164(FollowerTags.FOLLOWERS)) return;

        final FollowerSavedData data = FollowerSavedData.get(level.method_8503());
        data.track(player.method_5667(), FollowerMover.dimensionId(level), pos);
        // The owner's count after tracking decides the crowd advancements.
        grantCrowdAdvancements(player, data.countForOwner(player.method_5667()));
    }

    private static void onBroken(final class_3222 player, final class_3218 level, final class_2338 pos) {
        final FollowerSavedData data = FollowerSavedData.get(level.method_8503());
        final FollowerRecord follower = data.findAt(FollowerMover.dimensionId(level), pos);

        // Breaking an anchored follower drops the restraining order back, unless the breaking
        // player's field_7477 ability flag is set.
        if (follower != null && follower.anchored() && !player.method_31549().field_7477) {
            class_2248.method_9577(level, pos, new class_1799(ModItems.RESTRAINING_ORDER.get()));
        }

        // Untracking comes after the drop check because findAt must still see the record to know
        // whether it was anchored.
        data.untrackAt(FollowerMover.dimensionId(level), pos);
    }

    /**
     * Right-clicking one of the player's own followers with a restraining order anchors it.
     */
    private static class_1269 onUseBlock(
            final class_1657 player,
            final class_1937 rawLevel,
            final class_1268 hand,
            final class_3965 hit) {

        // Only the main hand is handled; every other hand gets the same field_5811 result as any
        // click that is not acted on.
        if (hand != class_1268.field_5808) return class_1269.field_5811;
        if (!(player instanceof class_3222 serverPlayer) || !(rawLevel instanceof class_3218 level)) {
            return class_1269.field_5811;
        }

        final FollowerSavedData data = FollowerSavedData.get(level.method_8503());
        final FollowerRecord clicked = data.findAt(FollowerMover.dimensionId(level), hit.method_17777());

        // Players can act only on followers they own; clicks on other players' followers or on
        // untracked blocks pass through.
        if (clicked == null || !clicked.owner().equals(player.method_5667())) {
            return class_1269.field_5811;
        }

        // For a double chest, an anchor on the other half counts, so a second order cannot be
        // applied to the pair.
        final FollowerRecord anchored = anchoredMember(data, level, clicked);
        final class_1799 held = player.method_5998(hand);

        if (held.method_31574(ModItems.RESTRAINING_ORDER.get())) {
            if (anchored == null) {
                data.setAnchored(clicked, true);
                // One order is consumed unless the field_7477 ability flag is set.
                if (!player.method_31549().field_7477) held.method_7934(1);
                level.method_8396(null, hit.method_17777(), class_3417.field_28397, class_3419.field_15245, 0.7F, 0.9F);
                player.method_7353(class_2561.method_43471("message.stillbehindyou.anchored"), true);
                ModAdvancements.grant(serverPlayer, ModAdvancements.YOU_HAVE_BEEN_SERVED);
            } else {
                player.method_7353(class_2561.method_43471("message.stillbehindyou.already_anchored"), true);
            }

            // Holding the order returns field_5812 in both branches, even when the follower was
            // already anchored.
            return class_1269.field_5812;
        }

        // Shift with an empty hand is the counterpart gesture: peeling the document off again.
        if (player.method_5715() && held.method_7960() && anchored != null) {
            data.setAnchored(anchored, false);
            // The peeled-off order goes back into the player's inventory.
            player.method_31548().method_7398(new class_1799(ModItems.RESTRAINING_ORDER.get()));
            level.method_8396(null, hit.method_17777(), class_3417.field_17481, class_3419.field_15245, 0.8F, 0.9F);
            player.method_7353(class_2561.method_43471("message.stillbehindyou.unanchored"), true);
            return class_1269.field_5812;
        }

        return class_1269.field_5811;
    }

    /**
     * A double chest is made of two blocks, so an anchor on either half counts for the whole chest
     * as long as both halves belong to the same owner.
     */
    private static FollowerRecord anchoredMember(
            final FollowerSavedData data,
            final class_3218 level,
            final FollowerRecord clicked) {

        // A directly anchored follower is returned as is, so the chest checks below run only for
        // unanchored records.
        if (clicked.anchored()) return clicked;

        final class_2680 state = level.method_8320(clicked.pos());
        // Non-chests, states without the chest-type property, and chests whose type is field_12569
        // have no partner, so they return null.
        if (!(state.method_26204() instanceof class_2281) || !state.method_28498(class_2281.field_10770)
                || state.method_11654(class_2281.field_10770) == class_2745.field_12569) {
            return null;
        }

        // Example: for an unanchored half, this steps one block in the direction from method_9758
        // to reach the other half, which is returned only if it is tracked, has the same owner and
        // is anchored.
        final class_2338 partnerPos = clicked.pos().method_10093(class_2281.method_9758(state));
        final FollowerRecord partner = data.findAt(clicked.dimension(), partnerPos);
        if (partner == null || !partner.owner().equals(clicked.owner())) return null;

        return partner.anchored() ? partner : null;
    }

    private static void grantCrowdAdvancements(final class_3222 player, final int count) {
        if (count >= 8) ModAdvancements.grant(player, ModAdvancements.OFFICE_PARTY);
        // The two checks are independent, so a count of 16 or more calls grant for both
        // advancements.
        if (count >= 16) ModAdvancements.grant(player, ModAdvancements.CORPORATE_RETREAT);
    }

    private FollowerEvents() {
    }
}
