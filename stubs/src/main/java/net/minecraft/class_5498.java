// Stand-in for Minecraft's Perspective (class_5498): the camera modes a client can use.
package net.minecraft;

public enum class_5498 {
	field_26664,
	field_26665,
	field_26666
}
