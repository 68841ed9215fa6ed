// Stand-in for Minecraft's SoundEvents (class_3417): the item sounds the mod plays.
package net.minecraft;

public final class class_3417 {
	public static final class_3414 field_28397 = new class_3414(class_2960.method_60655("minecraft", "item.ink_sac.use"));
	public static final class_3414 field_17481 = new class_3414(class_2960.method_60655("minecraft", "item.book.page_turn"));
}
