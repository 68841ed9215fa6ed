// Stand-in for Minecraft's ServerAdvancementLoader (class_2989): advancements read from data/<ns>/advancement/<path>.json.
package net.minecraft;

import com.google.gson.JsonObject;

import net.fabricmc.loader.api.FabricLoader;

public final class class_2989 {
	public class_8779 method_12896(class_2960 id) {
		// Rereads the file on each call, unlike Minecraft's loaded map.
		JsonObject json = FabricLoader.readJson("data/" + id.namespace() + "/advancement/" + id.path() + ".json");
		return json == null ? null : new class_8779(id, json.getAsJsonObject("criteria").keySet());
	}
}
