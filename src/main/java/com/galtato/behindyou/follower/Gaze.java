package com.galtato.behindyou.follower;

import com.galtato.behindyou.camera.CameraTracker;
import com.galtato.behindyou.camera.PlayerView;
import com.galtato.behindyou.config.BehindYouConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3959;
import net.minecraft.class_3965;

/**
 * What the players watching an owner's followers can see, one camera per watcher, taken once per
 * pass so every follower of the pass is judged against the same views.
 */
public final class Gaze {
	// The game's third-person camera distance.
	private static final double DETACHED_DISTANCE = 4.0D;
	/**
	 * Beyond 128 blocks from a camera a block is off screen at any angle.
	 */
	private static final double VIEW_DISTANCE = 128.0D;
	// A block more than 70 degrees off the look direction is off screen.
	private static final double MIN_VIEW_COSINE = Math.cos(Math.toRadians(70.0D));

	/**
	 * One camera per watcher, the owner's always first. It is built once in forOwner and never
	 * changed, so every follower in a pass is judged against the same views.
	 */
	private final List<Camera> cameras;
	/**
	 * Four blocks behind a back camera, otherwise 0. It is taken from the owner's view only, never
	 * from another watcher's.
	 */
	private final int formationPush;

	private Gaze(List<Camera> cameras, int formationPush) {
		this.cameras = cameras;
		this.formationPush = formationPush;
	}

	/**
	 * Other players are matched by id, so the owner never gets a second camera.
	 */
	public static Gaze forOwner(class_3222 owner) {
		List<Camera> cameras = new ArrayList<>();
		cameras.add(Camera.of(owner));
		if (BehindYouConfig.WATCHED_BY_ANY_PLAYER.get()) {
			for (class_3222 other : owner.method_5682().method_3760().method_14571()) {
				if (!other.method_5667().equals(owner.method_5667())) {
					cameras.add(Camera.of(other));
				}
			}
		}
		// Behind a back camera the formation starts behind the camera, not behind the owner.
		int push = view(owner) == PlayerView.THIRD_PERSON_BACK ? (int) DETACHED_DISTANCE : 0;
		return new Gaze(cameras, push);
	}

	/** Walls are ignored: a follower is never put where a camera points. */
	public boolean isOnScreen(class_3218 level, class_2338 pos) {
		class_243 centre = class_243.method_24953(pos);
		for (Camera camera : cameras) {
			if (camera.frames(level, centre)) {
				return true;
			}
		}
		return false;
	}

	/** A follower hidden behind a solid block counts as unseen. */
	public boolean couldSee(class_3218 level, class_2338 pos) {
		class_243 centre = class_243.method_24953(pos);
		for (Camera camera : cameras) {
			if (!camera.frames(level, centre)) {
				continue;
			}
			// A ray from the camera to the block's centre. It counts as seen if the ray hits
			// nothing or stops on this block, so a wall hides the block from this camera, though
			// another camera may still see it.
			class_3965 hit = level.method_17742(new class_3959(
				camera.position(),
				centre,
				class_3959.class_3960.field_17558,
				class_3959.class_242.field_1348,
				camera.watcher()
			));
			if (hit.method_17783() == class_239.class_240.field_1333 || hit.method_17777().equals(pos)) {
				return true;
			}
		}
		return false;
	}

	public int formationPush() {
		return formationPush;
	}

	/**
	 * With third-person awareness off, every camera sits at the eyes and the push is always 0.
	 */
	private static PlayerView view(class_3222 watcher) {
		return BehindYouConfig.THIRD_PERSON_AWARE.get() ? CameraTracker.of(watcher) : PlayerView.FIRST_PERSON;
	}

	private record Camera(class_3222 watcher, class_243 position, class_243 direction) {
		static Camera of(class_3222 watcher) {
			PlayerView view = view(watcher);
			class_243 eyes = watcher.method_33571();
			class_243 look = watcher.method_5720();
			// A detached camera sits behind the eyes for the back view and in front of them for the
			// front view, which looks back at the player.
			class_243 position = !view.isDetached()
				? eyes
				: eyes.method_1019(look.method_1021(view.isMirrored() ? DETACHED_DISTANCE : -DETACHED_DISTANCE));
			// A mirrored view turns the direction round as well as the position, so the front
			// camera faces the player.
			return new Camera(watcher, position, view.isMirrored() ? look.method_1021(-1.0D) : look);
		}

		boolean frames(class_3218 level, class_243 centre) {
			// A watcher in another level never frames a block of this one.
			if (watcher.method_51469() != level) {
				return false;
			}
			class_243 offset = centre.method_1020(position);
			// This is the cosine of the angle off the look direction. The cosine of 70 degrees is
			// about 0.342, so a block dead ahead (1.0) counts and one square to the side (0)
			// doesn't.
			return offset.method_1033() <= VIEW_DISTANCE && offset.method_1029().method_1026(direction) >= MIN_VIEW_COSINE;
		}
	}
}
