// Stand-in for Minecraft's MinecraftClient (class_310): one client, bound to a server player while connected.
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public final class class_310 {
	private static class_310 instance;

	public class_746 field_1724;
	public final class_315 field_1690 = new class_315();

	public class_310() {
		instance = this;
	}

	public static class_310 method_1551() {
		return instance;
	}

	public void connect(class_3222 player) {
		field_1724 = new class_746(player);
	}

	public void disconnect() {
		field_1724.serverPlayer().field_13995.leave(field_1724.serverPlayer());
		field_1724 = null;
	}

	public void tick() {
		// Only end-of-tick listeners run, while the real client also runs START_CLIENT_TICK ones
		// first.
		ClientTickEvents.END_CLIENT_TICK.listeners().forEach(listener -> listener.onEndTick(this));
	}
}
