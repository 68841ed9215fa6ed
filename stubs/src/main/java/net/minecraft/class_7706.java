// Stand-in for Minecraft's ItemGroups (class_7706): the key of the Ingredients tab.
package net.minecraft;

public final class class_7706 {
	public static final class_5321<Object> field_41062 =
		class_5321.method_29179(class_5321.ofRegistry("item_group"), class_2960.method_60655("minecraft", "ingredients"));
}
