// Stand-in for Minecraft's RegistryWrapper (class_7225): the lookup handed to NBT code, which the stand-in never needs.
package net.minecraft;

public interface class_7225 {
	interface class_7874 {
		class_7874 EMPTY = new class_7874() {
		};
	}
}
