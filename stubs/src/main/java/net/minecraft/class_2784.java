// Stand-in for Minecraft's WorldBorder (class_2784): the default border, 59,999,968 blocks wide around 0, 0.
package net.minecraft;

public final class class_2784 {
	private static final double HALF_SIZE = 29_999_984.0D;

	public boolean method_11952(class_2338 pos) {
		return Math.abs(pos.x() + 0.5D) < HALF_SIZE && Math.abs(pos.z() + 0.5D) < HALF_SIZE;
	}
}
