/*
 * Defines an item whose stacks always ask for the enchantment glint, passing its properties
 * unchanged to the base item.
 */
package com.galtato.behindyou.item;

import net.minecraft.class_1792;
import net.minecraft.class_1799;

public final class RestrainingOrderItem extends class_1792 {
	public RestrainingOrderItem(class_1792.class_1793 properties) {
		super(properties);
	}

	/** Always rendered with the enchantment glint. */
	@Override
	public boolean method_7886(class_1799 stack) {
		return true;
	}
}
