// Stand-in for Fabric API's ClientPlayNetworking: sends a payload, encoded for real, to the connected server.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_8710;
import net.minecraft.class_9129;

public final class ClientPlayNetworking {
	public static boolean canSend(class_8710.class_9154<?> id) {
		return class_310.method_1551().field_1724 != null && ServerPlayNetworking.hasReceiver(id);
	}

	public static void send(class_8710 payload) {
		class_9129 buf = new class_9129();
		PayloadTypeRegistry.playC2S().codec(payload.method_56479()).encode(buf, payload);
		// Runs the server's receiver at once, inside this call, unlike Fabric API, which sends a
		// packet over the connection.
		ServerPlayNetworking.receive(payload.method_56479(), buf, class_310.method_1551().field_1724.serverPlayer());
	}
}
