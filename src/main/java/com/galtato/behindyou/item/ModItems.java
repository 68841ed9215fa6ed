package com.galtato.behindyou.item;

import java.util.function.Supplier;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

/**
 * Item registrations for StillBehindYou.
 */
public final class ModItems {
	/**
	 * The restraining order item, stackable to 16.
	 */
	private static final RestrainingOrderItem RESTRAINING_ORDER_ITEM = new RestrainingOrderItem(new class_1792.class_1793().method_7889(16));
	/**
	 * Hands out the single instance created above, so callers get the same object that register()
	 * puts in the registry.
	 */
	public static final Supplier<RestrainingOrderItem> RESTRAINING_ORDER = () -> RESTRAINING_ORDER_ITEM;

	/** Registers the item and adds it to its creative tab. */
	public static void register() {
		// Registers the item under the stillbehindyou:restraining_order id.
		class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("stillbehindyou", "restraining_order"), RESTRAINING_ORDER_ITEM);

		// Adds the same instance to a creative tab.
		ItemGroupEvents.modifyEntriesEvent(class_7706.field_41062)
				.register(entries -> entries.method_45421(RESTRAINING_ORDER_ITEM));
	}

	private ModItems() {
	}
}
