// Stand-in for Minecraft's Properties (class_2741): the shared block state properties the mod and host use.
package net.minecraft;

public final class class_2741 {
	public static final class_2769<Boolean> field_12548 = new class_2769<>("lit");
	public static final class_2769<class_2350> field_12481 = new class_2769<>("facing");
}
