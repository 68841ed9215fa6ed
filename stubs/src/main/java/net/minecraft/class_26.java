// Stand-in for Minecraft's PersistentStateManager (class_26): creates or loads each persistent state by name.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_26 {
	private final Map<String, class_18> loaded = new HashMap<>();
	final Map<String, class_2487> saved;

	class_26(Map<String, class_2487> saved) {
		this.saved = saved;
	}

	@SuppressWarnings("unchecked")
	public <T extends class_18> T method_17924(class_18.class_8645<T> type, String name) {
		return (T) loaded.computeIfAbsent(name, key -> saved.containsKey(key)
			? type.loader().apply(saved.get(key), class_7225.class_7874.EMPTY)
			: type.constructor().get());
	}

	void save() {
		// Writes every loaded state, dirty or not, while Minecraft saves only states marked dirty.
		loaded.forEach((name, state) -> saved.put(name, state.method_75(new class_2487(), class_7225.class_7874.EMPTY)));
	}
}
