/*
 * Declares the stillbehindyou:followers tag key; FollowerMover drops the record of any follower
 * whose block is no longer in it.
 */
package com.galtato.behindyou.follower;

import net.minecraft.class_2248;
import net.minecraft.class_2960;
import net.minecraft.class_6862;
import net.minecraft.class_7924;

public final class FollowerTags {
	public static final class_6862<class_2248> FOLLOWERS = class_6862.method_40092(
		class_7924.field_41254,
		class_2960.method_60655("stillbehindyou", "followers")
	);

	private FollowerTags() {}
}
