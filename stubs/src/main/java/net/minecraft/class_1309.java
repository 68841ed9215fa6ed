// Stand-in for Minecraft's LivingEntity (class_1309), holding the Entity (class_1297) members too: a place, a look and two hands.
package net.minecraft;

import java.util.UUID;

public abstract class class_1309 {
	private static final class_2350[] BY_YAW = {class_2350.field_11035, class_2350.field_11039, class_2350.field_11043, class_2350.field_11034};

	public class_1799 mainHand = class_1799.EMPTY;
	public class_1799 offHand = class_1799.EMPTY;
	public boolean sneaking;
	public boolean alive = true;
	private final UUID uuid;
	class_3218 world;
	double x;
	double y;
	double z;
	float yaw;
	float pitch;

	protected class_1309(UUID uuid, class_3218 world) {
		this.uuid = uuid;
		this.world = world;
	}

	public UUID method_5667() {
		return uuid;
	}

	public class_3218 method_37908() {
		return world;
	}

	public class_2338 method_24515() {
		return class_2338.ofFloored(x, y, z);
	}

	public boolean method_5805() {
		return alive;
	}

	public boolean method_5715() {
		return sneaking;
	}

	// Yaw 0 looks south, 90 west, 180 north, 270 east.
	public class_2350 method_5735() {
		return BY_YAW[Math.floorMod((int) Math.floor(yaw / 90.0F + 0.5F), 4)];
	}

	public class_243 method_33571() {
		// Eye height stays 1.62 even while sneaking, unlike Minecraft, where a sneaking player's
		// eyes sit lower.
		return new class_243(x, y + 1.62D, z);
	}

	public class_243 method_5720() {
		double pitchRadians = Math.toRadians(pitch);
		double yawRadians = Math.toRadians(-yaw);
		return new class_243(Math.sin(yawRadians) * Math.cos(pitchRadians), -Math.sin(pitchRadians), Math.cos(yawRadians) * Math.cos(pitchRadians));
	}

	public class_1799 method_5998(class_1268 hand) {
		return hand == class_1268.field_5808 ? mainHand : offHand;
	}

	class_238 box() {
		// The height stays 1.8 while sneaking too.
		return new class_238(x - 0.3D, y, z - 0.3D, x + 0.3D, y + 1.8D, z + 0.3D);
	}
}
