// Stand-in for Minecraft's ChestBlock (class_2281): a chest that joins a single chest beside it into a double chest.
package net.minecraft;

import java.util.List;
import java.util.Map;

public final class class_2281 extends class_2248 {
	public static final class_2769<class_2745> field_10770 = new class_2769<>("type");

	public class_2281(String path) {
		super(path, false, class_2498.WOOD, class_2595::new,
			Map.of(class_2741.field_12481, class_2350.field_11043, field_10770, class_2745.field_12569));
	}

	// A LEFT half's partner lies clockwise of its facing, a RIGHT half's counter-clockwise.
	public static class_2350 method_9758(class_2680 state) {
		class_2350 facing = state.method_11654(class_2741.field_12481);
		return state.method_11654(field_10770) == class_2745.field_12574 ? facing.method_10170() : facing.method_10160();
	}

	@Override
	class_2680 placementState(class_3218 world, class_2338 pos, class_2350 facing) {
		class_2680 single = super.placementState(world, pos, facing);
		// Joins regardless of sneaking; in Minecraft a sneaking player only joins the chest
		// clicked against.
		for (class_2745 type : List.of(class_2745.field_12574, class_2745.field_12571)) {
			class_2680 joined = single.method_11657(field_10770, type);
			class_2338 partnerPos = pos.method_10093(method_9758(joined));
			class_2680 partner = world.method_8320(partnerPos);
			if (partner.method_26204() == this && partner.method_11654(field_10770) == class_2745.field_12569
				&& partner.method_11654(class_2741.field_12481) == facing) {
				class_2745 partnerType = type == class_2745.field_12574 ? class_2745.field_12571 : class_2745.field_12574;
				world.method_8652(partnerPos, partner.method_11657(field_10770, partnerType), 3);
				return joined;
			}
		}
		return single;
	}
}
