// Stand-in for Minecraft's BlockEntity (class_2586): a container's item stacks, written to and read from NBT.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2586 {
	public final List<class_1799> items = new ArrayList<>();

	public class_2487 method_38244(class_7225.class_7874 lookup) {
		class_2499 list = new class_2499();
		items.forEach(stack -> list.add(stack.toNbt()));
		class_2487 nbt = new class_2487();
		nbt.method_10566("Items", list);
		return nbt;
	}

	public void method_58690(class_2487 nbt, class_7225.class_7874 lookup) {
		items.clear();
		nbt.method_10554("Items", 10).forEach(row -> items.add(class_1799.fromNbt(row)));
	}

	// Nothing is cached that would need flushing.
	public void method_5431() {
	}
}
