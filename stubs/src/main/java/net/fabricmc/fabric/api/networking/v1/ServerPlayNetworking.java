// Stand-in for Fabric API's ServerPlayNetworking: the server's receivers, and the server side of a client's send.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;

public final class ServerPlayNetworking {
	private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

	public interface PlayPayloadHandler<T extends class_8710> {
		void receive(T payload, Context context);
	}

	public record Context(class_3222 player) {
	}

	/**
	 * A second receiver for an id replaces the first here; Fabric keeps the first and returns
	 * false.
	 */
	public static <T extends class_8710> void registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
		RECEIVERS.put(id, handler);
	}

	public static boolean hasReceiver(class_8710.class_9154<?> id) {
		return RECEIVERS.containsKey(id);
	}

	// Decodes what the client wrote with the payload's registered codec and hands it to the receiver.
	@SuppressWarnings("unchecked")
	public static void receive(class_8710.class_9154<?> id, class_9129 buf, class_3222 sender) {
		((PlayPayloadHandler<class_8710>) RECEIVERS.get(id)).receive(PayloadTypeRegistry.playC2S().codec(id).decode(buf), new Context(sender));
	}
}
