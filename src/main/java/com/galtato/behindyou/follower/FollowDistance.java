package com.galtato.behindyou.follower;

import net.minecraft.class_2338;

/**
 * Decides whether a follower has fallen far enough behind to take the next step toward its
 * player. The squared Euclidean distance is compared against the next integer radius outside the
 * configured still distance, exactly in integer arithmetic.
 */
public final class FollowDistance {
    public static boolean isFarEnoughToMove(final class_2338 follower, final class_2338 player, final int stillDistance) {
        // Widening to long before subtracting keeps the difference and its square from overflowing
        // int.
        final long dx = (long) follower.method_10263() - player.method_10263();
        final long dy = (long) follower.method_10264() - player.method_10264();
        final long dz = (long) follower.method_10260() - player.method_10260();
        final long movementRadius = stillDistance + 1L;
        // For still distance 3 the radius is 4, so a gap of dx 4 gives 16 >= 16 and moves, while
        // dx 3, dy 2 gives 13 and stays.
        return dx * dx + dy * dy + dz * dz >= movementRadius * movementRadius;
    }

    private FollowDistance() {
    }
}
