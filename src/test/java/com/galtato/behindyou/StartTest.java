/*
 * Checks what a fresh launch sets up: the restraining order item, its stack size, its listing in
 * an item group and a config file written with its defaults. It then checks how config values that
 * are out of range or fail to parse are handled.
 */
package com.galtato.behindyou;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galtato.behindyou.config.BehindYouConfig;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void launchRegistersTheOrderAndWritesTheDefaultConfig() throws Exception {
        final Game game = new Game(null);

        final class_1792 order = class_7923.field_41178.get(class_2960.method_60655("stillbehindyou", "restraining_order"));
        // The order stacks to 16.
        assertEquals(16, order.method_7882());
        assertTrue(order.method_7886(new class_1799(order)));
        assertTrue(FabricItemGroupEntries.of(class_7706.field_41062).contains(order));

        final JsonObject config = JsonParser.parseString(Files.readString(game.dir.resolve("config/stillbehindyou.json"))).getAsJsonObject();
        // A freshly written config holds nine keys, and four of the defaults are checked here.
        assertEquals(9, config.size());
        assertEquals(8, config.get("moveIntervalTicks").getAsInt());
        assertEquals(3, config.get("stillDistanceBlocks").getAsInt());
        assertTrue(config.get("watchedByAnyPlayer").getAsBoolean());
        assertEquals(0.55D, config.get("movementSoundVolume").getAsDouble());
    }

    @Test
    void outOfRangeValuesAreClamped() throws Exception {
        // A moveIntervalTicks of 0 is raised to 2 and a volume of 5 is lowered to 2.0, so each
        // value is clamped into its range.
        new Game("{\"moveIntervalTicks\": 0, \"movementSoundVolume\": 5}");

        assertEquals(2, BehindYouConfig.MOVE_INTERVAL_TICKS.get());
        assertEquals(2.0D, BehindYouConfig.SOUND_VOLUME.get());
    }

    @Test
    void brokenJsonLeavesTheDefaults() throws Exception {
        // The valid 50 from the first game is read.
        new Game("{\"moveIntervalTicks\": 50}");
        assertEquals(50, BehindYouConfig.MOVE_INTERVAL_TICKS.get());

        // This file is cut off, so it fails to parse. The interval falls back to the default 8
        // rather than keeping the 50 from the earlier launch.
        new Game("{\"moveIntervalTicks\": 50, ");
        assertEquals(8, BehindYouConfig.MOVE_INTERVAL_TICKS.get());
    }
}
