// Stand-in for Minecraft's BlockSoundGroup (class_2498): a block's place sound and its pitch.
package net.minecraft;

public record class_2498(class_3414 method_10598, float method_10599) {
	public static final class_2498 STONE = new class_2498(new class_3414(class_2960.method_60655("minecraft", "block.stone.place")), 0.8F);
	public static final class_2498 WOOD = new class_2498(new class_3414(class_2960.method_60655("minecraft", "block.wood.place")), 0.8F);
}
