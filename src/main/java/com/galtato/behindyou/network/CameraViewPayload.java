/*
 * Carries one int camera view id from client to server; the type id ties it to its registered
 * receiver.
 */
package com.galtato.behindyou.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * The client's camera mode, sent to the server.
 *
 * @param view a {@link com.galtato.behindyou.camera.PlayerView} id
 */
public record CameraViewPayload(int view) implements class_8710 {
	public static final class_8710.class_9154<CameraViewPayload> TYPE =
			new class_8710.class_9154<>(class_2960.method_60655("stillbehindyou", "camera_view"));

	/**
	 * The codec writes only the view int through its accessor and reads it back through the record
	 * constructor.
	 */
	public static final class_9139<class_9129, CameraViewPayload> STREAM_CODEC =
			class_9139.method_56434(class_9135.field_48550, CameraViewPayload::view, CameraViewPayload::new);

	@Override
	public class_8710.class_9154<? extends class_8710> method_56479() {
		return TYPE;
	}
}
