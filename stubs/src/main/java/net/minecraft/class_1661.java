// Stand-in for Minecraft's PlayerInventory (class_1661): the stacks a player carries.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_1661 {
	public final List<class_1799> stacks = new ArrayList<>();

	/**
	 * Always appends a new stack; Minecraft's inventory has fixed slots and merges stacks.
	 */
	public void method_7398(class_1799 stack) {
		stacks.add(stack);
	}

	public int count(class_1792 item) {
		return stacks.stream().filter(stack -> stack.method_31574(item)).mapToInt(class_1799::method_7947).sum();
	}
}
