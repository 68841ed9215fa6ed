/*
 * Holds the mod's tunable settings as static Value holders with built-in defaults, and load fills
 * them from a JSON file in the loader's config directory. load parses the file if present, clamps
 * each number into a fixed range through apply, then writes the settings back to disk. Any IO or
 * parse failure falls back to the defaults, and only this class can change a Value because set is
 * private.
 */
package com.galtato.behindyou.config;

import com.galtato.behindyou.BehindYou;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public final class BehindYouConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public static final Value<Integer> MOVE_INTERVAL_TICKS = new Value<>(8);
    public static final Value<Integer> STILL_DISTANCE_BLOCKS = new Value<>(3);
    public static final Value<Integer> GAZE_GRACE_TICKS = new Value<>(16);
    public static final Value<Integer> MAX_FOLLOWERS_PER_PLAYER = new Value<>(64);
    public static final Value<Boolean> FOLLOW_ACROSS_DIMENSIONS = new Value<>(true);
    public static final Value<Boolean> WATCHED_BY_ANY_PLAYER = new Value<>(true);
    public static final Value<Boolean> THIRD_PERSON_AWARE = new Value<>(true);
    public static final Value<Boolean> PLAY_MOVEMENT_SOUNDS = new Value<>(true);
    public static final Value<Double> SOUND_VOLUME = new Value<>(0.55D);

    public static void load() {
        final Path path = FabricLoader.getInstance().getConfigDir().resolve("stillbehindyou.json");
        Settings settings = new Settings();

        try {
            Files.createDirectories(path.getParent());

            if (Files.exists(path)) {
                // Gson returns null for an empty file, and keys missing from the JSON keep the
                // field initializers of Settings.
                settings = GSON.fromJson(Files.readString(path, StandardCharsets.UTF_8), Settings.class);
                if (settings == null) {
                    settings = new Settings();
                }
            }

            apply(settings);
            // Rewriting after apply adds any missing keys to the file; the written values are the
            // parsed ones, not the clamped ones.
            Files.writeString(path, GSON.toJson(settings), StandardCharsets.UTF_8);
        } catch (IOException | RuntimeException exception) {
            BehindYou.LOGGER.warn("Could not load Behind You config; using defaults", exception);
            apply(new Settings());
        }
    }

    private static void apply(final Settings settings) {
        // Example: moveIntervalTicks 1 becomes 2 and 500 becomes 100; the lower bound of 2 also
        // keeps the floorMod interval in the server tick loop above zero.
        MOVE_INTERVAL_TICKS.set(clamp(settings.moveIntervalTicks, 2, 100));
        STILL_DISTANCE_BLOCKS.set(clamp(settings.stillDistanceBlocks, 0, 16));
        GAZE_GRACE_TICKS.set(clamp(settings.gazeGraceTicks, 0, 100));
        MAX_FOLLOWERS_PER_PLAYER.set(clamp(settings.maxFollowersPerPlayer, 1, 256));
        FOLLOW_ACROSS_DIMENSIONS.set(settings.followAcrossDimensions);
        WATCHED_BY_ANY_PLAYER.set(settings.watchedByAnyPlayer);
        THIRD_PERSON_AWARE.set(settings.thirdPersonAware);
        PLAY_MOVEMENT_SOUNDS.set(settings.playMovementSounds);
        // Volume is clamped to 0.0–2.0 inline because clamp only takes ints.
        SOUND_VOLUME.set(Math.max(0.0D, Math.min(2.0D, settings.movementSoundVolume)));
    }

    private static int clamp(final int value, final int min, final int max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Mutable holder, so the public constants keep their identity while load replaces their
     * contents.
     */
    public static final class Value<T> {
        private T value;

        private Value(final T value) {
            this.value = value;
        }

        public T get() {
            return value;
        }

        private void set(final T value) {
            this.value = value;
        }
    }

    /**
     * Gson mapping of the JSON file: field names are the JSON keys, and the initializers are the
     * defaults for missing keys.
     */
    private static final class Settings {
        int moveIntervalTicks = 8;
        int stillDistanceBlocks = 3;
        int gazeGraceTicks = 16;
        int maxFollowersPerPlayer = 64;
        boolean followAcrossDimensions = true;
        boolean watchedByAnyPlayer = true;
        boolean thirdPersonAware = true;
        boolean playMovementSounds = true;
        double movementSoundVolume = 0.55D;
    }

    private BehindYouConfig() {
    }
}
