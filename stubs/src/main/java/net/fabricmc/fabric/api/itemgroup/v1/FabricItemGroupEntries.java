// Stand-in for Fabric API's FabricItemGroupEntries: the items a creative tab lists.
package net.fabricmc.fabric.api.itemgroup.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_5321;

public final class FabricItemGroupEntries {
	private final List<class_1792> items = new ArrayList<>();

	public void method_45421(class_1792 item) {
		items.add(item);
	}

	public static List<class_1792> of(class_5321<?> group) {
		FabricItemGroupEntries entries = new FabricItemGroupEntries();
		ItemGroupEvents.modifyEntriesEvent(group).listeners().forEach(listener -> listener.modifyEntries(entries));
		return entries.items;
	}
}
