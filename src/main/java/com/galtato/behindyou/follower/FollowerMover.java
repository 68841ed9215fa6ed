/*
 * Moves a player's tracked follower blocks into a formation behind the player, but only while the
 * player isn't watching them. process walks the owner's followers in id order, up to the
 * configured cap. A follower stays put if it is unloaded, anchored, within the still distance,
 * visible to the gaze, an open chest, or not yet unseen for the grace period. Otherwise
 * findDestination picks a safe, off-screen slot for its formation index, and moveGroup lifts the
 * block with its block entity data, places it there, and rolls back on failure. LAST_OBSERVED_TICK
 * is static and outlives each call, so the grace period can span many ticks.
 */
package com.galtato.behindyou.follower;

import com.galtato.behindyou.BehindYou;
import com.galtato.behindyou.advancement.ModAdvancements;
import com.galtato.behindyou.config.BehindYouConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2281;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2487;
import net.minecraft.class_2498;
import net.minecraft.class_2586;
import net.minecraft.class_2595;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2745;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

public final class FollowerMover {
	/**
	 * Keyed by owner and follower id. markObserved stores the current tick, and the first unseen
	 * check stores its own tick, so the value marks the start of the current unseen stretch. The
	 * map lives only in memory, apart from FollowerSavedData.
	 */
	private static final Map<ObservationKey, Long> LAST_OBSERVED_TICK = new HashMap<>();

	// Update clients, skip neighbour shape updates and suppress drops.
	private static final int MOVE_FLAGS = 50;
	/**
	 * Offsets tried around the ideal slot, and the first one that passes wins: the slot itself,
	 * one up, one down, the four horizontal neighbours, then the four spots one up and one across.
	 */
	private static final int[][] LOCAL_SEARCH = {
		{0, 0, 0},
		{0, 1, 0},
		{0, -1, 0},
		{1, 0, 0},
		{-1, 0, 0},
		{0, 0, 1},
		{0, 0, -1},
		{1, 1, 0},
		{-1, 1, 0},
		{0, 1, 1},
		{0, 1, -1}
	};

	public static void process(class_3222 player) {
		if (!player.method_5805() || player.method_7325() || player.method_5682() == null) {
			return;
		}

		if (player.field_7512 != player.field_7498) {
			return;
		}

		MinecraftServer server = player.method_5682();
		FollowerSavedData data = FollowerSavedData.get(server);
		List<FollowerRecord> followers = data.forOwner(player.method_5667(), BehindYouConfig.MAX_FOLLOWERS_PER_PLAYER.get());
		Gaze gaze = Gaze.forOwner(player);
		// Both halves of a double chest are handled on the first half's turn, so the partner's id
		// is added here and its own turn is skipped without using a formation slot.
		Set<Long> processed = new HashSet<>();
		int formationIndex = 0;

		for (FollowerRecord follower : followers) {
			if (!processed.add(follower.id())) {
				continue;
			}

			class_3218 source = level(server, follower.dimension());
			if (source == null
				|| !source.method_8393(follower.pos().method_10263() >> 4, follower.pos().method_10260() >> 4)) {
				formationIndex++;
				continue;
			}

			class_2680 state = source.method_8320(follower.pos());
			// If the block is no longer in the followers tag, its record is dropped, and it takes
			// no formation slot, so the followers after it close ranks.
			if (!state.method_26164(FollowerTags.FOLLOWERS)) {
				data.remove(follower.id());
				continue;
			}

			FollowerRecord partner = doubleChestPartner(data, follower, source, state);
			// A double chest moves only when both halves are matching records of the same owner;
			// otherwise neither half moves.
			if (isDoubleChest(state) && partner == null) {
				formationIndex++;
				continue;
			}

			if (partner != null) {
				processed.add(partner.id());
			}
			class_2338 partnerPos = partner == null ? null : partner.pos();
			class_2680 partnerState = partnerPos == null ? null : source.method_8320(partnerPos);
			boolean sameDimension = source.method_27983().equals(player.method_37908().method_27983());

			// Every branch that calls markObserved resets the unseen stretch, so after such a stop
			// the follower must again go a full grace period unseen before it can move.
			if (follower.anchored() || (partner != null && partner.anchored())) {
				markObserved(player, follower, partner);
				formationIndex++;
				continue;
			}

			// Followers stay put while the owner is still within the still distance.
			if (sameDimension && !isFarEnough(player, follower.pos(), partnerPos)) {
				markObserved(player, follower, partner);
				formationIndex++;
				continue;
			}

			if (gaze.couldSee(source, follower.pos()) || (partnerPos != null && gaze.couldSee(source, partnerPos))) {
				markObserved(player, follower, partner);
				formationIndex++;
				continue;
			}

			if (!sameDimension && !BehindYouConfig.FOLLOW_ACROSS_DIMENSIONS.get()) {
				formationIndex++;
				continue;
			}

			if (isOpenChest(source, follower.pos()) || (partnerPos != null && isOpenChest(source, partnerPos))) {
				markObserved(player, follower, partner);
				formationIndex++;
				continue;
			}

			// The first unseen check only records the tick. With a grace of 20, a follower first
			// found unseen at tick 100 can move at tick 120 at the earliest.
			if (!hasBeenUnseenLongEnough(player, follower, partner)) {
				formationIndex++;
				continue;
			}

			class_3218 destinationLevel = player.method_51469();
			// The same direction doubleChestPartner uses to find the partner, so it points from
			// this half to the other half.
			class_2350 partnerDirection = partnerPos == null ? null : class_2281.method_9758(state);
			class_2338 destination = findDestination(
				player,
				gaze,
				destinationLevel,
				state,
				partnerState,
				partnerDirection,
				formationIndex,
				sameDimension ? Arrays.asList(follower.pos(), partnerPos) : List.of()
			);
			// The index advances even when no destination is found, so later followers keep their
			// own slots.
			formationIndex++;
			if (destination == null) {
				continue;
			}

			class_2338 partnerDestination = partnerDirection == null ? null : destination.method_10093(partnerDirection);
			// partnerDestination is non-null here whenever partnerPos is, since both depend on the
			// partner being present.
			if (sameDimension
				&& destination.equals(follower.pos())
				&& (partnerPos == null || partnerDestination.equals(partnerPos))) {
				continue;
			}

			List<MovePart> parts = new ArrayList<>();
			parts.add(new MovePart(follower.pos(), destination, state, null));
			if (partner != null) {
				parts.add(new MovePart(partner.pos(), partnerDestination, partnerState, null));
			}
			// Records are updated and advancements granted only after every block has actually
			// been placed.
			if (moveGroup(source, destinationLevel, parts)) {
				data.moved(follower, dimensionId(destinationLevel), destination);
				if (partner != null) {
					data.moved(partner, dimensionId(destinationLevel), partnerDestination);
				}
				grantMovementAdvancements(player, state, partner != null, !sameDimension);
			}
		}

		forgetDeparted(player.method_5667(), followers);
	}

	private static void forgetDeparted(UUID owner, List<FollowerRecord> followers) {
		// Drops observation times of this owner's followers that are no longer tracked.
		Set<Long> live = new HashSet<>();
		for (FollowerRecord follower : followers) {
			live.add(follower.id());
		}

		// forOwner caps the list, so followers beyond MAX_FOLLOWERS_PER_PLAYER also lose their
		// entries. Keys of other owners are left untouched.
		LAST_OBSERVED_TICK.keySet().removeIf(key -> key.owner().equals(owner) && !live.contains(key.followerId()));
	}

	/**
	 * Movement is only allowed once the player is at least the still distance away
	 * from the follower and, for a double chest, from its partner half as well.
	 */
	private static boolean isFarEnough(class_3222 player, class_2338 first, class_2338 second) {
		int stillDistance = BehindYouConfig.STILL_DISTANCE_BLOCKS.get();
		class_2338 playerPos = player.method_24515();
		if (!FollowDistance.isFarEnoughToMove(first, playerPos, stillDistance)) {
			return false;
		}

		return second == null || FollowDistance.isFarEnoughToMove(second, playerPos, stillDistance);
	}

	/**
	 * Returns the partner only when both halves agree: each is the same chest-class block, neither
	 * has the class_2745.field_12569 type, a record of the same owner sits at the neighbour, and
	 * the neighbour's own direction points back at this follower.
	 */
	private static FollowerRecord doubleChestPartner(FollowerSavedData data, FollowerRecord follower, class_3218 source, class_2680 state) {
		if (!(state.method_26204() instanceof class_2281) || !state.method_28498(class_2281.field_10770) || state.method_11654(class_2281.field_10770) == class_2745.field_12569) {
			return null;
		}

		class_2338 partnerPos = follower.pos().method_10093(class_2281.method_9758(state));
		FollowerRecord partner = data.findAt(follower.dimension(), partnerPos);
		if (partner == null || !partner.owner().equals(follower.owner())) {
			return null;
		}

		class_2680 partnerState = source.method_8320(partnerPos);
		if (partnerState.method_26204() != state.method_26204()
			|| !partnerState.method_28498(class_2281.field_10770)
			|| partnerState.method_11654(class_2281.field_10770) == class_2745.field_12569
			|| !partnerPos.method_10093(class_2281.method_9758(partnerState)).equals(follower.pos())) {
			return null;
		}
		return partner;
	}

	private static boolean isDoubleChest(class_2680 state) {
		return state.method_26204() instanceof class_2281
			&& state.method_28498(class_2281.field_10770)
			&& state.method_11654(class_2281.field_10770) != class_2745.field_12569;
	}

	private static boolean isOpenChest(class_3218 level, class_2338 pos) {
		// Only a class_2595 block entity counts, and only when class_2595.method_11048 gives a
		// positive value for the spot.
		return level.method_8321(pos) instanceof class_2595
			&& class_2595.method_11048(level, pos) > 0;
	}

	private static void markObserved(class_3222 player, FollowerRecord first, FollowerRecord second) {
		long now = player.method_37908().method_8510();
		LAST_OBSERVED_TICK.put(new ObservationKey(first.owner(), first.id()), now);
		if (second != null) {
			LAST_OBSERVED_TICK.put(new ObservationKey(second.owner(), second.id()), now);
		}
	}

	private static boolean hasBeenUnseenLongEnough(class_3222 player, FollowerRecord first, FollowerRecord second) {
		long now = player.method_37908().method_8510();
		int grace = BehindYouConfig.GAZE_GRACE_TICKS.get();
		if (!unseenFor(new ObservationKey(first.owner(), first.id()), now, grace)) {
			return false;
		}

		return second == null || unseenFor(new ObservationKey(second.owner(), second.id()), now, grace);
	}

	private static boolean unseenFor(ObservationKey key, long now, int grace) {
		// merge inserts now for a missing key and otherwise keeps the earlier tick. Stored 100
		// with grace 20: at tick 119 the gap is 19, so false; at 120 it is true.
		long seen = LAST_OBSERVED_TICK.merge(key, now, Math::min);
		return now - seen >= grace;
	}

	private static void grantMovementAdvancements(class_3222 player, class_2680 state, boolean doubleChest, boolean changedDimension) {
		ModAdvancements.grant(player, ModAdvancements.BEHIND_YOU);
		if (doubleChest) {
			ModAdvancements.grant(player, ModAdvancements.MOVING_COMPANY);
		}
		if (changedDimension) {
			ModAdvancements.grant(player, ModAdvancements.THEY_FOLLOWED_YOU_HERE);
		}

		// The last two advancements need the block to have the class_2741.field_12548 property set
		// true and to be one specific block.
		boolean lit = state.method_28498(class_2741.field_12548) && state.method_11654(class_2741.field_12548);
		if (lit && state.method_27852(class_2246.field_16334)) {
			ModAdvancements.grant(player, ModAdvancements.DINNER_TO_GO);
		}
		if (lit && state.method_27852(class_2246.field_16333)) {
			ModAdvancements.grant(player, ModAdvancements.RUSH_ORDER);
		}
	}

	private static class_2338 findDestination(
		class_3222 player,
		Gaze gaze,
		class_3218 level,
		class_2680 movingState,
		class_2680 partnerState,
		class_2350 partnerDirection,
		int index,
		List<class_2338> held
	) {
		Formation.Offset offset = Formation.offsetFor(index);
		class_2350 behind = player.method_5735().method_10153();
		class_2350 right = behind.method_10160();
		class_2338 feet = player.method_24515();
		// The ideal slot is the feet position moved offset.behind() plus formationPush along
		// behind, then offset.lateral() along right. Index 0 with no push is one block behind the
		// feet.
		class_2338 ideal = feet.method_10079(behind, offset.behind() + gaze.formationPush()).method_10079(right, offset.lateral());

		for (int[] delta : LOCAL_SEARCH) {
			class_2338 candidate = ideal.method_10069(delta[0], delta[1], delta[2]);
			// The spots the follower already holds count as free, so a follower standing in its slot
			// is found there and left alone.
			if (!held.contains(candidate) && (!isSafe(level, candidate, movingState) || gaze.isOnScreen(level, candidate))) {
				continue;
			}
			// For a double chest, the partner's spot next to the candidate must pass the same
			// held, safe and off-screen tests.
			if (partnerDirection != null) {
				class_2338 partnerCandidate = candidate.method_10093(partnerDirection);
				if (!held.contains(partnerCandidate)
					&& (!isSafe(level, partnerCandidate, partnerState) || gaze.isOnScreen(level, partnerCandidate))) {
					continue;
				}
			}
			return candidate.method_10062();
		}
		return null;
	}

	/**
	 * A spot passes only if it passes the two level checks on pos, holds a replaceable block with
	 * no fluid check failing, rests on a floor sturdy on its upper face, lets movingState stand
	 * there, and holds no class_1309 entity inside its one-block box.
	 */
	private static boolean isSafe(class_3218 level, class_2338 pos, class_2680 movingState) {
		if (!level.method_24794(pos) || !level.method_8621().method_11952(pos)) {
			return false;
		}

		class_2680 existing = level.method_8320(pos);
		if (!existing.method_45474() || !level.method_8316(pos).method_15769()) {
			return false;
		}

		class_2338 floorPos = pos.method_10074();
		if (!level.method_8320(floorPos).method_26206(level, floorPos, class_2350.field_11036)
			|| !movingState.method_26184(level, pos)) {
			return false;
		}

		return level.method_18467(class_1309.class, new class_238(pos)).isEmpty();
	}

	private static boolean moveGroup(class_3218 source, class_3218 destination, List<MovePart> requested) {
		// Each block entity's data is snapshot before any block is touched, so a rollback can
		// restore the contents.
		List<MovePart> parts = new ArrayList<>(requested.size());
		for (MovePart part : requested) {
			// If any source block changed since it was read, nothing is modified and the move
			// fails.
			if (!source.method_8320(part.sourcePos()).equals(part.state())) {
				return false;
			}

			class_2586 oldEntity = source.method_8321(part.sourcePos());
			class_2487 data = oldEntity == null
				? null
				: oldEntity.method_38244(source.method_30349());
			parts.add(new MovePart(part.sourcePos().method_10062(), part.destinationPos().method_10062(), part.state(), data));
		}

		for (MovePart part : parts) {
			source.method_8544(part.sourcePos());
		}

		for (MovePart part : parts) {
			// On a failed clear, every source is restored, including those not yet cleared;
			// restoreAt copes with both.
			if (!source.method_8652(part.sourcePos(), class_2246.field_10124.method_9564(), MOVE_FLAGS)) {
				rollbackSources(source, parts);
				return false;
			}
		}

		// placed holds only the destinations that succeeded, so a failure clears exactly those.
		List<MovePart> placed = new ArrayList<>();
		for (MovePart part : parts) {
			if (!destination.method_8652(part.destinationPos(), part.state(), MOVE_FLAGS)) {
				clearDestinations(destination, placed);
				rollbackSources(source, parts);
				return false;
			}
			placed.add(part);
		}

		// Data is written only after every part is placed, so both chest halves exist when their
		// contents return.
		for (MovePart part : parts) {
			restoreEntityData(destination, part.destinationPos(), part.blockEntityData());
		}

		// MOVE_FLAGS skips neighbour shape updates, so neighbours at both ends are notified here
		// once all blocks are in place.
		for (MovePart part : parts) {
			source.method_8452(part.sourcePos(), part.state().method_26204());
			destination.method_8452(part.destinationPos(), part.state().method_26204());
			destination.method_8455(part.destinationPos(), part.state().method_26204());
			playMovementSound(destination, part.destinationPos(), part.state());
		}
		return true;
	}

	private static void rollbackSources(class_3218 source, List<MovePart> parts) {
		for (MovePart part : parts) {
			restoreAt(source, part.sourcePos(), part.state(), part.blockEntityData());
		}
	}

	private static void clearDestinations(class_3218 destination, List<MovePart> parts) {
		for (MovePart part : parts) {
			destination.method_8544(part.destinationPos());
			destination.method_8652(part.destinationPos(), class_2246.field_10124.method_9564(), MOVE_FLAGS);
		}
	}

	/**
	 * Removes any block entity and replaces a non-empty block with the class_2246.field_10124
	 * state first, so the saved state and data are laid down fresh.
	 */
	private static void restoreAt(class_3218 level, class_2338 pos, class_2680 state, class_2487 blockEntityData) {
		level.method_8544(pos);
		if (!level.method_8320(pos).method_26215()) {
			level.method_8652(pos, class_2246.field_10124.method_9564(), MOVE_FLAGS);
		}
		level.method_8652(pos, state, MOVE_FLAGS);
		restoreEntityData(level, pos, blockEntityData);
	}

	private static void restoreEntityData(class_3218 level, class_2338 pos, class_2487 blockEntityData) {
		// Null data means the source had no block entity. A missing entity after placement is
		// logged and its data is lost.
		if (blockEntityData == null) {
			return;
		}
		class_2586 newEntity = level.method_8321(pos);
		if (newEntity == null) {
			BehindYou.LOGGER.error("Follower at {} lost block entity data after movement", pos);
			return;
		}
		newEntity.method_58690(blockEntityData, level.method_30349());
		newEntity.method_5431();
		class_2680 state = level.method_8320(pos);
		// Sent with flag 3 after the load, so the restored contents reach the level.
		level.method_8413(pos, state, state, 3);
	}

	private static void playMovementSound(class_3218 destination, class_2338 destinationPos, class_2680 state) {
		if (!BehindYouConfig.PLAY_MOVEMENT_SOUNDS.get()) {
			return;
		}

		float volume = BehindYouConfig.SOUND_VOLUME.get().floatValue();
		class_2498 soundType = state.method_26231();
		destination.method_8396(
			null,
			destinationPos,
			soundType.method_10598(),
			class_3419.field_15245,
			volume,
			soundType.method_10599() * 0.82F
		);
	}

	private record MovePart(class_2338 sourcePos, class_2338 destinationPos, class_2680 state, class_2487 blockEntityData) {}

	private record ObservationKey(UUID owner, long followerId) {}

	/**
	 * Returns null for a dimension string that doesn't parse; process then leaves that follower in
	 * its slot.
	 */
	private static class_3218 level(MinecraftServer server, String dimension) {
		class_2960 id = class_2960.method_12829(dimension);
		if (id == null) {
			return null;
		}
		class_5321<class_1937> key = class_5321.method_29179(class_7924.field_41223, id);
		return server.method_3847(key);
	}

	/**
	 * Records store dimensions in this string form, and findAt and untrackAt compare them as plain
	 * strings.
	 */
	public static String dimensionId(class_3218 level) {
		return level.method_27983().method_29177().toString();
	}

	private FollowerMover() {}
}
