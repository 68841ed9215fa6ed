// Stand-in for Minecraft's PlayerEntity (class_1657): abilities, inventory, messages and the open screen.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public abstract class class_1657 extends class_1309 {
	public final class_1703 field_7498 = new class_1703(null);
	public class_1703 field_7512 = field_7498;
	public boolean spectator;
	public final List<class_2561> messages = new ArrayList<>();
	private final class_1656 abilities = new class_1656();
	private final class_1661 inventory = new class_1661();

	protected class_1657(UUID uuid, class_3218 world) {
		super(uuid, world);
	}

	public class_1656 method_31549() {
		return abilities;
	}

	public class_1661 method_31548() {
		return inventory;
	}

	public void method_7353(class_2561 message, boolean overlay) {
		// Only records the message and ignores overlay, where Minecraft shows overlay text above
		// the hotbar.
		messages.add(message);
	}

	public boolean method_7325() {
		return spectator;
	}
}
