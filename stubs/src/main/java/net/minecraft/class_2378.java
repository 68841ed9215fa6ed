// Stand-in for Minecraft's Registry (class_2378): values by id.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_2378<T> {
	private final Map<class_2960, T> byId = new HashMap<>();

	public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
		// Registering an id twice replaces its value here, while Minecraft throws.
		registry.byId.put(id, value);
		return value;
	}

	public T get(class_2960 id) {
		return byId.get(id);
	}

	public class_2960 method_10221(T value) {
		return byId.entrySet().stream().filter(entry -> entry.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null);
	}
}
