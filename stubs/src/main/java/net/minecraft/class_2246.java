// Stand-in for Minecraft's Blocks (class_2246): the blocks the mod and the host use.
package net.minecraft;

import java.util.Map;

public final class class_2246 {
	public static final class_2248 field_10124 = new class_2248("air", false, class_2498.STONE, null, Map.of());
	public static final class_2248 field_10340 = new class_2248("stone", true, class_2498.STONE, null, Map.of());
	public static final class_2248 field_10034 = new class_2281("chest");
	public static final class_2248 field_10380 = new class_2281("trapped_chest");
	/**
	 * Unlike Minecraft's barrel, this one has no facing or open property and is placed unrotated.
	 */
	public static final class_2248 field_16328 = new class_2248("barrel", true, class_2498.WOOD, class_2586::new, Map.of());
	public static final class_2248 field_10181 = furnace("furnace");
	public static final class_2248 field_16334 = furnace("smoker");
	public static final class_2248 field_16333 = furnace("blast_furnace");

	private static class_2248 furnace(String path) {
		return new class_2248(path, true, class_2498.STONE, class_2586::new,
			Map.of(class_2741.field_12481, class_2350.field_11043, class_2741.field_12548, false));
	}
}
