// Stand-in for Minecraft's NbtList (class_2499): a list of compounds held in memory.
package net.minecraft;

import java.util.ArrayList;

public final class class_2499 extends ArrayList<class_2487> {
	/**
	 * An index out of range throws here, where Minecraft gives an empty compound.
	 */
	public class_2487 method_10602(int index) {
		return get(index);
	}
}
