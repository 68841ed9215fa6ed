// Stand-in for Minecraft's BlockItem (class_1747): places its block, then runs the RETURN injectors on place.
package net.minecraft;

import net.fabricmc.loader.api.FabricLoader;

public class class_1747 extends class_1792 {
	private final class_2248 block;

	public class_1747(class_2248 block, class_1793 settings) {
		super(settings);
		this.block = block;
	}

	public class_1269 method_7712(class_1750 context) {
		return FabricLoader.returned(class_1747.class, "method_7712", place(context), context);
	}

	private class_1269 place(class_1750 context) {
		class_3218 world = (class_3218) context.method_8045();
		class_2338 pos = context.method_8037();
		// Only the replaceable check applies here, with no entity-collision or can-place check,
		// unlike Minecraft.
		if (!world.method_8320(pos).method_45474()) {
			return class_1269.FAIL;
		}
		class_1657 player = context.method_8036();
		world.method_8652(pos, block.placementState(world, pos, player.method_5735().method_10153()), 3);
		if (!player.method_31549().field_7477) {
			player.method_5998(context.hand()).method_7934(1);
		}
		return class_1269.field_5812;
	}
}
