// Stand-in for Minecraft's PlayerManager (class_3324): the players online and each player's advancements.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class class_3324 {
	public final List<class_3222> players = new ArrayList<>();
	final Map<UUID, class_2985> trackers = new HashMap<>();

	public List<class_3222> method_14571() {
		return players;
	}
}
