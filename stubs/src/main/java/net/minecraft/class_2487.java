// Stand-in for Minecraft's NbtCompound (class_2487): a map held in memory.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class class_2487 {
	private final Map<String, Object> values = new HashMap<>();

	public void method_10544(String key, long value) {
		values.put(key, value);
	}

	public long method_10537(String key) {
		return values.get(key) instanceof Long value ? value : 0L;
	}

	public void method_10582(String key, String value) {
		values.put(key, value);
	}

	public String method_10558(String key) {
		return values.get(key) instanceof String value ? value : "";
	}

	public void method_10556(String key, boolean value) {
		values.put(key, value);
	}

	public boolean method_10577(String key) {
		return values.get(key) instanceof Boolean value && value;
	}

	public void method_10566(String key, class_2499 list) {
		values.put(key, list);
	}

	// Lists of the stand-in hold compounds only (type 10).
	public class_2499 method_10554(String key, int type) {
		// The type argument is ignored in this stub; Minecraft's NbtCompound gives an empty list
		// when the stored list holds another element type.
		return values.get(key) instanceof class_2499 list ? list : new class_2499();
	}

	public void method_25927(String key, UUID value) {
		values.put(key, value);
	}

	public UUID method_25926(String key) {
		return (UUID) values.get(key);
	}

	public boolean method_25928(String key) {
		return values.get(key) instanceof UUID;
	}
}
