/*
 * Maps a formation index to a slot: index 0 sits one behind, and row r holds r slots two apart
 * across, e.g. 1→(-1,2), 2→(1,2), 3→(-2,3). Negative indexes throw.
 */
package com.galtato.behindyou.follower;

public final class Formation {
	public record Offset(int lateral, int behind) {}

	public static Offset offsetFor(int index) {
		if (index < 0) {
			throw new IllegalArgumentException("index must be non-negative");
		}
		if (index == 0) {
			return new Offset(0, 1);
		}

		int remaining = index - 1;
		for (int row = 2; ; row++) {
			if (remaining < row) {
				int lateral = remaining * 2 - (row - 1);
				return new Offset(lateral, row);
			}
			remaining -= row;
		}
	}

	private Formation() {}
}
