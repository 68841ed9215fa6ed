// Stand-in for Minecraft's ServerWorld (class_3218): blocks by position, block entities, time, sounds, drops and persistent states.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

public final class class_3218 extends class_1937 {
	// What a stopped server keeps of one world for the next.
	public record Saved(Map<class_2338, class_2680> blocks, Map<class_2338, class_2487> blockEntities, long time, Map<String, class_2487> states) {
	}

	public record Sound(class_2338 pos, class_3414 sound, float volume, float pitch) {
	}

	public final List<Sound> sounds = new ArrayList<>();
	public final List<class_1799> dropped = new ArrayList<>();
	private final Map<class_2338, class_2680> blocks = new HashMap<>();
	private final Map<class_2338, class_2586> blockEntities = new HashMap<>();
	private final MinecraftServer server;
	private final class_5321<class_1937> key;
	private final class_26 states;
	private final class_2784 border = new class_2784();
	private long time;

	public class_3218(MinecraftServer server, class_5321<class_1937> key, Saved saved) {
		this.server = server;
		this.key = key;
		this.states = new class_26(saved == null ? new HashMap<>() : saved.states());
		if (saved != null) {
			time = saved.time();
			saved.blocks().forEach((pos, state) -> method_8652(pos, state, 3));
			saved.blockEntities().forEach((pos, nbt) -> method_8321(pos).method_58690(nbt, class_7225.class_7874.EMPTY));
		}
	}

	public Saved save() {
		Map<class_2338, class_2487> entities = new HashMap<>();
		blockEntities.forEach((pos, entity) -> entities.put(pos, entity.method_38244(class_7225.class_7874.EMPTY)));
		states.save();
		return new Saved(new HashMap<>(blocks), entities, time, states.saved);
	}

	public void tick() {
		time++;
	}

	public class_2680 method_8320(class_2338 pos) {
		return blocks.getOrDefault(pos, class_2246.field_10124.method_9564());
	}

	public class_2586 method_8321(class_2338 pos) {
		return blockEntities.get(pos);
	}

	public class_3610 method_8316(class_2338 pos) {
		return new class_3610(true);
	}

	/**
	 * The flags are ignored, so no neighbour updates or block callbacks run, where Minecraft's
	 * flag bits decide those.
	 */
	public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
		class_2680 old = method_8320(pos);
		if (!method_24794(pos) || old.equals(state)) {
			return false;
		}
		if (state.method_26215()) {
			blocks.remove(pos);
		} else {
			blocks.put(pos, state);
		}
		// The block entity goes with its block and stays while only the state's properties change.
		if (old.block() != state.block()) {
			blockEntities.remove(pos);
			if (state.block().blockEntity != null) {
				blockEntities.put(pos, state.block().blockEntity.get());
			}
		}
		return true;
	}

	public void method_8544(class_2338 pos) {
		blockEntities.remove(pos);
	}

	public long method_8510() {
		return time;
	}

	public class_5321<class_1937> method_27983() {
		return key;
	}

	public MinecraftServer method_8503() {
		return server;
	}

	public void method_8396(class_1657 player, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
		// Records the sound rather than sending it and ignores the player argument, which
		// Minecraft leaves out of those who hear it.
		sounds.add(new Sound(pos, sound, volume, pitch));
	}

	// The stand-in has no redstone, comparators or clients to tell.
	public void method_8452(class_2338 pos, class_2248 block) {
	}

	public void method_8455(class_2338 pos, class_2248 block) {
	}

	public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
	}

	public boolean method_24794(class_2338 pos) {
		// Uses the overworld's range for every world and no horizontal limit, while Minecraft's
		// nether runs from 0 to 255 and positions beyond 30,000,000 blocks also fail.
		return pos.y() >= -64 && pos.y() <= 319;
	}

	public class_2784 method_8621() {
		return border;
	}

	// Every chunk of the stand-in stays loaded.
	public boolean method_8393(int chunkX, int chunkZ) {
		return true;
	}

	public <T> List<T> method_18467(Class<T> type, class_238 box) {
		List<T> found = new ArrayList<>();
		// Only players are searched, while Minecraft also finds other entities of the type.
		for (class_3222 player : server.method_3760().method_14571()) {
			if (player.method_37908() == this && !player.method_7325() && type.isInstance(player) && player.box().intersects(box)) {
				found.add(type.cast(player));
			}
		}
		return found;
	}

	public class_7225.class_7874 method_30349() {
		return class_7225.class_7874.EMPTY;
	}

	// Walks the segment in sixteenths of a block and stops at the first block that is not replaceable.
	public class_3965 method_17742(class_3959 context) {
		class_243 segment = context.end().method_1020(context.start());
		int steps = (int) Math.ceil(segment.method_1033() * 16.0D) + 1;
		// The context's shape and fluid mode are ignored, while Minecraft tests each block's shape
		// rather than whether it is replaceable.
		for (int i = 0; i <= steps; i++) {
			class_243 at = context.start().method_1019(segment.method_1021((double) i / steps));
			class_2338 pos = class_2338.ofFloored(at.field_1352, at.field_1351, at.field_1350);
			if (!method_8320(pos).method_45474()) {
				return new class_3965(class_239.class_240.field_1332, pos);
			}
		}
		return new class_3965(class_239.class_240.field_1333, class_2338.ofFloored(context.end().field_1352, context.end().field_1351, context.end().field_1350));
	}

	public class_26 method_17983() {
		return states;
	}
}
