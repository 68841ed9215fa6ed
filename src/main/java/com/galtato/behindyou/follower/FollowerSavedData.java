/*
 * Persists every tracked follower in the overworld's saved-data store under NAME, so one list
 * covers all dimensions. Records get increasing ids from nextId. load rebuilds the list from the
 * tag and drops duplicate positions, while method_75 writes it back one row per record. Each
 * mutating method calls method_80 after changing the list.
 */
package com.galtato.behindyou.follower;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_3218;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;

public final class FollowerSavedData extends class_18 {
	private static final String NAME = "stillbehindyou_followers";

	private final List<FollowerRecord> followers = new ArrayList<>();
	/**
	 * After load it is at least one more than the highest stored id, so ids are not reused.
	 */
	private long nextId = 1;

	public static class_18.class_8645<FollowerSavedData> factory() {
		return new class_18.class_8645<>(FollowerSavedData::new, (tag, lookup) -> load(tag), null);
	}

	public static FollowerSavedData get(MinecraftServer server) {
		class_3218 overworld = server.method_30002();
		return overworld.method_17983().method_17924(factory(), NAME);
	}

	private static FollowerSavedData load(class_2487 tag) {
		FollowerSavedData data = new FollowerSavedData();
		data.nextId = Math.max(1, tag.method_10537("next_id"));
		// 10 is the compound tag type.
		class_2499 rows = tag.method_10554("followers", 10);
		for (int i = 0; i < rows.size(); i++) {
			class_2487 row = rows.method_10602(i);
			// Rows without an owner are skipped and never come back.
			if (!row.method_25928("owner")) {
				continue;
			}

			long id = row.method_10537("id");
			UUID owner = row.method_25926("owner");
			String dimension = row.method_10558("dimension");
			class_2338 pos = class_2338.method_10092(row.method_10537("pos"));
			data.followers.add(new FollowerRecord(id, owner, dimension, pos, row.method_10577("anchored")));
			// With stored ids 3 and 7, nextId ends as 8.
			data.nextId = Math.max(data.nextId, id + 1);
		}

		data.removeDuplicates();
		return data;
	}

	@Override
	public class_2487 method_75(class_2487 tag, class_7225.class_7874 lookup) {
		tag.method_10544("next_id", nextId);

		class_2499 rows = new class_2499();
		for (FollowerRecord follower : followers) {
			class_2487 row = new class_2487();
			row.method_10544("id", follower.id());
			row.method_25927("owner", follower.owner());
			row.method_10582("dimension", follower.dimension());
			row.method_10544("pos", follower.pos().method_10063());
			row.method_10556("anchored", follower.anchored());
			rows.add(row);
		}
		tag.method_10566("followers", rows);
		return tag;
	}

	public void track(UUID owner, String dimension, class_2338 pos) {
		// Any existing record at the same spot is replaced, and the follower gets a fresh id.
		untrackAt(dimension, pos);
		followers.add(new FollowerRecord(nextId++, owner, dimension, pos));
		method_80();
	}

	public void untrackAt(String dimension, class_2338 pos) {
		if (followers.removeIf(row -> row.dimension().equals(dimension) && row.pos().equals(pos))) {
			method_80();
		}
	}

	public void remove(long id) {
		if (followers.removeIf(row -> row.id() == id)) {
			method_80();
		}
	}

	public FollowerRecord findAt(String dimension, class_2338 pos) {
		for (FollowerRecord row : followers) {
			if (row.dimension().equals(dimension) && row.pos().equals(pos)) {
				return row;
			}
		}
		return null;
	}

	public void moved(FollowerRecord follower, String dimension, class_2338 pos) {
		follower.moveTo(dimension, pos);
		method_80();
	}

	public void setAnchored(FollowerRecord follower, boolean anchored) {
		follower.setAnchored(anchored);
		method_80();
	}

	public int countForOwner(UUID owner) {
		int count = 0;
		for (FollowerRecord row : followers) {
			if (row.owner().equals(owner)) {
				count++;
			}
		}
		return count;
	}

	public List<FollowerRecord> forOwner(UUID owner, int limit) {
		List<FollowerRecord> result = new ArrayList<>();
		for (FollowerRecord row : followers) {
			if (row.owner().equals(owner)) {
				result.add(row);
			}
		}

		// Sorting by id keeps followers in the order they were tracked, so formation slots stay
		// stable. With ids 5, 1 and 3 and a limit of 2, the result is 1 and 3.
		result.sort(Comparator.comparingLong(FollowerRecord::id));
		return result.size() > limit ? new ArrayList<>(result.subList(0, limit)) : result;
	}

	private void removeDuplicates() {
		Set<String> seen = new HashSet<>();
		boolean changed = false;
		Iterator<FollowerRecord> it = followers.iterator();
		while (it.hasNext()) {
			FollowerRecord row = it.next();
			// Dimension plus the packed position is the key, so for each spot the first row in
			// list order is kept.
			String key = row.dimension() + ':' + row.pos().method_10063();
			if (!seen.add(key)) {
				it.remove();
				changed = true;
			}
		}

		if (changed) {
			method_80();
		}
	}
}
