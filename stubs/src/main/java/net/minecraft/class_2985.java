// Stand-in for Minecraft's PlayerAdvancementTracker (class_2985): the criteria a player has obtained.
package net.minecraft;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class class_2985 {
	private final Map<class_8779, Set<String>> obtained = new LinkedHashMap<>();

	public class_167 method_12882(class_8779 entry) {
		return new class_167(entry.criteria(), obtained.computeIfAbsent(entry, key -> new HashSet<>()));
	}

	public boolean method_12878(class_8779 entry, String criterion) {
		// Only records the criterion, while Minecraft also applies the advancement's rewards when
		// this completes it.
		return entry.criteria().contains(criterion) && obtained.computeIfAbsent(entry, key -> new HashSet<>()).add(criterion);
	}

	public List<String> done() {
		return obtained.keySet().stream().filter(entry -> method_12882(entry).method_740()).map(entry -> entry.id().path()).toList();
	}
}
