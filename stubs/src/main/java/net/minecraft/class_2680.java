// Stand-in for Minecraft's BlockState (class_2680): a block with its property values, compared by value.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public record class_2680(class_2248 block, Map<class_2769<?>, Object> values) {
	public class_2248 method_26204() {
		return block;
	}

	public boolean method_26164(class_6862<class_2248> tag) {
		return tag.contains(block.id);
	}

	public boolean method_27852(class_2248 other) {
		return block == other;
	}

	public boolean method_28498(class_2769<?> property) {
		return values.containsKey(property);
	}

	@SuppressWarnings("unchecked")
	public <T> T method_11654(class_2769<T> property) {
		if (!method_28498(property)) {
			throw new IllegalArgumentException(block.id + " has no property " + property.name());
		}
		return (T) values.get(property);
	}

	public <T> class_2680 method_11657(class_2769<T> property, T value) {
		// Adds a property the block lacks, where Minecraft's with throws IllegalArgumentException.
		Map<class_2769<?>, Object> changed = new HashMap<>(values);
		changed.put(property, value);
		return new class_2680(block, changed);
	}

	public boolean method_26215() {
		return block == class_2246.field_10124;
	}

	// Air is the only replaceable block of the stand-in.
	public boolean method_45474() {
		return method_26215();
	}

	public boolean method_26184(class_1937 world, class_2338 pos) {
		// Always true here, while Minecraft asks the block whether it can stand there.
		return true;
	}

	public boolean method_26206(class_1937 world, class_2338 pos, class_2350 side) {
		return block.fullCube;
	}

	public class_2498 method_26231() {
		return block.sounds;
	}
}
