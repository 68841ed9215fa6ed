package com.galtato.behindyou.network;

import com.galtato.behindyou.camera.CameraTracker;
import com.galtato.behindyou.camera.PlayerView;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;

/** Payload registrations and the server-side receiver. */
public final class ModNetworking {
	/** Registers the camera view payload, its receiver and the disconnect cleanup. */
	public static void register() {
		// The payload type must be registered before a receiver is attached to it.
		PayloadTypeRegistry.playC2S().register(CameraViewPayload.TYPE, CameraViewPayload.STREAM_CODEC);

		// Reports the view under the sender's UUID after byId converts the raw id.
		ServerPlayNetworking.registerGlobalReceiver(CameraViewPayload.TYPE,
				(payload, context) -> CameraTracker.report(
						context.player().method_5667(),
						PlayerView.byId(payload.view())));

		// Drop the tracked camera view of a player who disconnects.
		ServerPlayConnectionEvents.DISCONNECT.register(
				(handler, server) -> CameraTracker.forget(handler.method_32311().method_5667()));
	}

	/**
	 * Holds only static registration and cannot be instantiated.
	 */
	private ModNetworking() {
	}
}
