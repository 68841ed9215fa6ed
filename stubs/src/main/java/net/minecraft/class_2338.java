// Stand-in for Minecraft's BlockPos (class_2338): an immutable block position.
package net.minecraft;

public record class_2338(int x, int y, int z) {
	public static class_2338 ofFloored(double x, double y, double z) {
		return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
	}

	public int method_10263() {
		return x;
	}

	public int method_10264() {
		return y;
	}

	public int method_10260() {
		return z;
	}

	public class_2338 method_10062() {
		return this;
	}

	// 26 bits of x, 26 of z, 12 of y.
	public long method_10063() {
		return ((long) x & 0x3FFFFFF) << 38 | ((long) z & 0x3FFFFFF) << 12 | (y & 0xFFF);
	}

	public static class_2338 method_10092(long packed) {
		return new class_2338((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38));
	}

	public class_2338 method_10069(int dx, int dy, int dz) {
		return new class_2338(x + dx, y + dy, z + dz);
	}

	public class_2338 method_10074() {
		return method_10069(0, -1, 0);
	}

	public class_2338 method_10079(class_2350 direction, int distance) {
		return method_10069(direction.x * distance, direction.y * distance, direction.z * distance);
	}

	public class_2338 method_10093(class_2350 direction) {
		return method_10079(direction, 1);
	}

	/**
	 * Prints (x, y, z), where Minecraft's BlockPos prints BlockPos{x=.., y=.., z=..}.
	 */
	@Override
	public String toString() {
		return "(" + x + ", " + y + ", " + z + ")";
	}
}
