// Stand-in for Minecraft's ChestBlockEntity (class_2595): a container that counts the players who have it open.
package net.minecraft;

public final class class_2595 extends class_2586 {
	int viewers;

	public static int method_11048(class_3218 world, class_2338 pos) {
		return world.method_8321(pos) instanceof class_2595 chest ? chest.viewers : 0;
	}
}
