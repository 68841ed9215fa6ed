// Stand-in for Minecraft's Block (class_2248): an id, a full-cube flag, a sound group, a block entity and property defaults.
package net.minecraft;

import java.util.Map;
import java.util.function.Supplier;

public class class_2248 {
	public final class_2960 id;
	final boolean fullCube;
	final class_2498 sounds;
	final Supplier<class_2586> blockEntity;
	private final class_2680 defaultState;

	public class_2248(String path, boolean fullCube, class_2498 sounds, Supplier<class_2586> blockEntity, Map<class_2769<?>, Object> defaults) {
		this.id = class_2960.method_60655("minecraft", path);
		this.fullCube = fullCube;
		this.sounds = sounds;
		this.blockEntity = blockEntity;
		this.defaultState = new class_2680(this, defaults);
	}

	public class_2680 method_9564() {
		return defaultState;
	}

	/**
	 * Only records the stack in the world's dropped list; no item entity is spawned, unlike
	 * Minecraft.
	 */
	public static void method_9577(class_1937 world, class_2338 pos, class_1799 stack) {
		((class_3218) world).dropped.add(stack);
	}

	// The state placed facing `facing`, towards the player: only blocks that have a facing take it.
	class_2680 placementState(class_3218 world, class_2338 pos, class_2350 facing) {
		return defaultState.method_28498(class_2741.field_12481) ? defaultState.method_11657(class_2741.field_12481, facing) : defaultState;
	}
}
