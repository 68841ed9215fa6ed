/*
 * Holds one tracked follower: a fixed id and owner, plus a dimension, position and anchored flag
 * that can change. Positions pass through method_10062 both on construction and in moveTo.
 */
package com.galtato.behindyou.follower;

import java.util.UUID;

import net.minecraft.class_2338;

public final class FollowerRecord {
	private final long id;
	private final UUID owner;
	private String dimension;
	private class_2338 pos;
	private boolean anchored;

	public FollowerRecord(long id, UUID owner, String dimension, class_2338 pos) {
		this(id, owner, dimension, pos, false);
	}

	public FollowerRecord(long id, UUID owner, String dimension, class_2338 pos, boolean anchored) {
		this.id = id;
		this.owner = owner;
		this.dimension = dimension;
		this.pos = pos.method_10062();
		this.anchored = anchored;
	}

	public long id() {
		return id;
	}

	public UUID owner() {
		return owner;
	}

	public String dimension() {
		return dimension;
	}

	public class_2338 pos() {
		return pos;
	}

	public boolean anchored() {
		return anchored;
	}

	public void setAnchored(boolean anchored) {
		this.anchored = anchored;
	}

	/**
	 * Doesn't mark the saved data as changed; FollowerSavedData.moved does that around this call.
	 */
	public void moveTo(String newDimension, class_2338 newPos) {
		this.dimension = newDimension;
		this.pos = newPos.method_10062();
	}
}
