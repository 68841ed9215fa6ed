// Stand-in for Minecraft's AdvancementProgress (class_167): the criteria obtained of one advancement.
package net.minecraft;

import java.util.List;
import java.util.Set;

public record class_167(Set<String> criteria, Set<String> obtained) {
	/**
	 * Every criterion is required here; Minecraft's requirements can let any one of a group
	 * suffice.
	 */
	public boolean method_740() {
		return obtained.containsAll(criteria);
	}

	public Iterable<String> method_731() {
		return criteria.stream().filter(name -> !obtained.contains(name)).toList();
	}
}
