// Stand-in for Minecraft's Direction (class_2350): the six block faces.
package net.minecraft;

public enum class_2350 {
	field_11033(0, -1, 0),
	field_11036(0, 1, 0),
	field_11043(0, 0, -1),
	field_11035(0, 0, 1),
	field_11039(-1, 0, 0),
	field_11034(1, 0, 0);

	public final int x;
	public final int y;
	public final int z;

	class_2350(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public class_2350 method_10153() {
		for (class_2350 direction : values()) {
			if (direction.x == -x && direction.y == -y && direction.z == -z) {
				return direction;
			}
		}
		throw new IllegalStateException();
	}

	// Seen from above: north, east, south, west.
	public class_2350 method_10170() {
		return switch (this) {
			case field_11043 -> field_11034;
			case field_11034 -> field_11035;
			case field_11035 -> field_11039;
			case field_11039 -> field_11043;
			default -> throw new IllegalStateException("no horizontal rotation of " + this);
		};
	}

	public class_2350 method_10160() {
		return method_10170().method_10153();
	}
}
