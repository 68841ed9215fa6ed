/*
 * Keeps a concurrent map from player UUID to the last reported camera view, written by report,
 * read by of and cleared by forget.
 */
package com.galtato.behindyou.camera;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_3222;

/**
 * Server-side memory for the camera mode each player most recently reported.
 */
public final class CameraTracker {
    private static final Map<UUID, PlayerView> VIEWS = new ConcurrentHashMap<>();

    public static void report(final UUID playerId, final PlayerView view) {
        VIEWS.put(playerId, view);
    }

    public static PlayerView of(final class_3222 player) {
        // A player with no report yet, or one removed by forget, counts as first person.
        return VIEWS.getOrDefault(player.method_5667(), PlayerView.FIRST_PERSON);
    }

    public static void forget(final UUID playerId) {
        VIEWS.remove(playerId);
    }

    private CameraTracker() {
    }
}
