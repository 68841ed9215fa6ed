// Stand-in for Minecraft's ItemStack (class_1799): an item and a count.
package net.minecraft;

public final class class_1799 {
	public static final class_1799 EMPTY = new class_1799(null, 0);

	private final class_1792 item;
	private int count;

	public class_1799(class_1792 item) {
		this(item, 1);
	}

	public class_1799(class_1792 item, int count) {
		this.item = item;
		this.count = count;
	}

	public boolean method_31574(class_1792 other) {
		return !method_7960() && item == other;
	}

	public void method_7934(int amount) {
		count -= amount;
	}

	public boolean method_7960() {
		return item == null || count <= 0;
	}

	/**
	 * Null for the empty stack here; Minecraft's empty stack holds air.
	 */
	public class_1792 method_7909() {
		return item;
	}

	public int method_7947() {
		return count;
	}

	class_2487 toNbt() {
		class_2487 nbt = new class_2487();
		nbt.method_10582("id", String.valueOf(class_7923.field_41178.method_10221(item)));
		nbt.method_10544("count", count);
		return nbt;
	}

	static class_1799 fromNbt(class_2487 nbt) {
		class_2960 id = class_2960.method_12829(nbt.method_10558("id"));
		return new class_1799(id == null ? null : class_7923.field_41178.get(id), (int) nbt.method_10537("count"));
	}
}
