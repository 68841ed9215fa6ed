// Stand-in for Minecraft's TagKey (class_6862): a tag whose values are read from its data file on the classpath.
package net.minecraft;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonObject;

import net.fabricmc.loader.api.FabricLoader;

public record class_6862<T>(class_5321<? extends class_2378<T>> registry, class_2960 id) {
	private static final Map<class_6862<?>, Set<String>> VALUES = new ConcurrentHashMap<>();

	public static <T> class_6862<T> method_40092(class_5321<? extends class_2378<T>> registry, class_2960 id) {
		return new class_6862<>(registry, id);
	}

	boolean contains(class_2960 value) {
		return VALUES.computeIfAbsent(this, tag -> {
			Set<String> values = new HashSet<>();
			JsonObject json = FabricLoader.readJson("data/" + id.namespace() + "/tags/" + registry.method_29177().path() + "/" + id.path() + ".json");
			if (json != null) {
				// A #tag entry stays a plain string here, while Minecraft expands it into that
				// tag's values.
				json.getAsJsonArray("values").forEach(entry -> values.add(entry.getAsString()));
			}
			return values;
		}).contains(value.toString());
	}
}
