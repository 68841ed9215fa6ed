// Stand-in for Minecraft's ServerPlayerEntity (class_3222): a player on the server, with the host's actions.
package net.minecraft;

import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.server.MinecraftServer;

public final class class_3222 extends class_1657 {
	public final MinecraftServer field_13995;

	public class_3222(MinecraftServer server, class_3218 world, UUID uuid) {
		super(uuid, world);
		this.field_13995 = server;
	}

	public MinecraftServer method_5682() {
		return field_13995;
	}

	public class_3218 method_51469() {
		return world;
	}

	public class_2985 method_14236() {
		return field_13995.method_3760().trackers.computeIfAbsent(method_5667(), id -> new class_2985());
	}

	public void teleport(class_3218 destination, double x, double y, double z) {
		class_3218 origin = world;
		world = destination;
		this.x = x;
		this.y = y;
		this.z = z;
		if (origin != destination) {
			ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD.listeners().forEach(listener -> listener.afterChangeWorld(this, origin, destination));
		}
	}

	public void look(float yaw, float pitch) {
		this.yaw = yaw;
		this.pitch = pitch;
	}

	// A right click on a block's side, in the game's order.
	public class_1269 useOn(class_2338 pos, class_2350 side) {
		for (UseBlockCallback listener : UseBlockCallback.EVENT.listeners()) {
			class_1269 result = listener.interact(this, world, class_1268.field_5808, new class_3965(class_239.class_240.field_1332, pos));
			if (result != class_1269.field_5811) {
				return result;
			}
		}
		class_2586 container = world.method_8321(pos);
		// Only the main hand counts here, while Minecraft keeps a sneaking player from using the
		// block when either hand holds an item.
		if (container != null && !(sneaking && !mainHand.method_7960())) {
			if (container instanceof class_2595 chest) {
				chest.viewers++;
			}
			field_7512 = new class_1703(container);
			return class_1269.field_5812;
		}
		if (mainHand.method_7909() instanceof class_1747 item) {
			return item.method_7712(new class_1750(this, class_1268.field_5808, world, pos.method_10093(side)));
		}
		return class_1269.field_5811;
	}

	public void breakBlock(class_2338 pos) {
		class_2680 state = world.method_8320(pos);
		class_2586 entity = world.method_8321(pos);
		// No PlayerBlockBreakEvents.BEFORE listeners run and nothing drops, unlike Fabric and
		// Minecraft.
		world.method_8652(pos, class_2246.field_10124.method_9564(), 3);
		PlayerBlockBreakEvents.AFTER.listeners().forEach(listener -> listener.afterBlockBreak(world, this, pos, state, entity));
	}

	public void closeScreen() {
		if (field_7512.container() instanceof class_2595 chest) {
			chest.viewers--;
		}
		field_7512 = field_7498;
	}
}
