// Stand-in for Minecraft's PersistentState (class_18): world data that the save keeps as NBT.
package net.minecraft;

import java.util.function.BiFunction;
import java.util.function.Supplier;

public abstract class class_18 {
	public abstract class_2487 method_75(class_2487 nbt, class_7225.class_7874 lookup);

	// The stand-in writes every state when the server stops, dirty or not.
	public void method_80() {
	}

	public record class_8645<T extends class_18>(Supplier<T> constructor, BiFunction<class_2487, class_7225.class_7874, T> loader, Object dataFixType) {
	}
}
