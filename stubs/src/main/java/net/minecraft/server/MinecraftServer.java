// Stand-in for Minecraft's MinecraftServer: an overworld and a nether, the players on them, ticks and a save.
package net.minecraft.server;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1937;
import net.minecraft.class_2989;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_3324;
import net.minecraft.class_5321;

public final class MinecraftServer {
	private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
	private final Map<class_5321<class_1937>, class_3218.Saved> save = new HashMap<>();
	private final class_3324 players = new class_3324();
	private final class_2989 advancements = new class_2989();

	public MinecraftServer() {
		this(Map.of());
	}

	// A new server on the save that a stopped one left.
	public MinecraftServer(MinecraftServer stopped) {
		this(stopped.save);
	}

	private MinecraftServer(Map<class_5321<class_1937>, class_3218.Saved> saved) {
		// Only two worlds exist, while Minecraft also has the End.
		for (class_5321<class_1937> key : List.of(class_1937.field_25179, class_1937.field_25180)) {
			worlds.put(key, new class_3218(this, key, saved.get(key)));
		}
	}

	public class_3324 method_3760() {
		return players;
	}

	public class_3218 method_30002() {
		return worlds.get(class_1937.field_25179);
	}

	public class_3218 method_3847(class_5321<class_1937> key) {
		return worlds.get(key);
	}

	public class_2989 method_3851() {
		return advancements;
	}

	public class_3222 join(String name) {
		class_3222 player = new class_3222(this, method_30002(), UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)));
		player.teleport(method_30002(), 0.5D, 0.0D, 0.5D);
		// No ServerPlayConnectionEvents.JOIN listeners run here, though leave fires DISCONNECT.
		players.players.add(player);
		return player;
	}

	public void leave(class_3222 player) {
		players.players.remove(player);
		ServerPlayConnectionEvents.DISCONNECT.listeners().forEach(listener -> listener.onPlayDisconnect(new class_3244(player), this));
	}

	// A dead player comes back as a new object with the same UUID, at the overworld's spawn.
	public class_3222 respawn(class_3222 player) {
		class_3222 reborn = new class_3222(this, method_30002(), player.method_5667());
		reborn.teleport(method_30002(), 0.5D, 0.0D, 0.5D);
		players.players.set(players.players.indexOf(player), reborn);
		// Only AFTER_RESPAWN fires, while Fabric also runs ServerPlayerEvents.COPY_FROM before it.
		ServerPlayerEvents.AFTER_RESPAWN.listeners().forEach(listener -> listener.afterRespawn(player, reborn, false));
		return reborn;
	}

	public void tick() {
		worlds.values().forEach(class_3218::tick);
		// Only END_SERVER_TICK fires, while Fabric also runs START_SERVER_TICK listeners before
		// the worlds tick.
		ServerTickEvents.END_SERVER_TICK.listeners().forEach(listener -> listener.onEndTick(this));
	}

	public void stop() {
		worlds.forEach((key, world) -> save.put(key, world.save()));
	}
}
