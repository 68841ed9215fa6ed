package com.galtato.behindyou;

import com.galtato.behindyou.follower.FollowerRecord;
import com.galtato.behindyou.follower.FollowerSavedData;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * One launch of the mod in a fresh game folder, with a server whose worlds have a stone floor and
 * one player, the owner, at the origin facing south.
 */
public final class Game {
    // Each game gets a new owner, so the mod's static per-player memory never carries over.
    private static int players;

    /**
     * The config is written under dir/config before launch, so the mod reads it on start.
     */
    public final Path dir;
    /**
     * The counter is shared with join, giving names Owner0, Owner1 and so on that never repeat
     * within a JVM.
     */
    private final String ownerName = "Owner" + players++;
    public MinecraftServer server;
    public class_3218 world;
    public class_3222 owner;

    public Game(final String config) throws Exception {
        dir = Files.createTempDirectory("stillbehindyou");
        // With a null config nothing is written, so the mod starts from its defaults and writes
        // its own file.
        if (config != null) {
            Files.createDirectories(dir.resolve("config"));
            Files.writeString(dir.resolve("config/stillbehindyou.json"), config);
        }
        FabricLoader.launch(dir);
        start(new MinecraftServer());
        owner = server.join(ownerName);
    }

    /** Stops the server and starts a new one on its save, where the owner joins again. */
    public void restart() {
        server.stop();
        // The new server is built from the stopped one so that it opens the same save. The owner
        // rejoins under the same name and so keeps its id.
        start(new MinecraftServer(server));
        owner = server.join(ownerName);
    }

    private void start(final MinecraftServer started) {
        server = started;
        world = server.method_30002();
        // Both the overworld and the nether get a 41 by 41 floor, so followers that cross worlds
        // still have ground at y -1.
        for (class_3218 level : List.of(world, server.method_3847(class_1937.field_25180))) {
            for (int x = -20; x <= 20; x++) {
                for (int z = -20; z <= 20; z++) {
                    level.method_8652(new class_2338(x, -1, z), class_2246.field_10340.method_9564(), 3);
                }
            }
        }
    }

    public class_3222 join(final String name) {
        // "Other" becomes Other plus the next counter value.
        return server.join(name + players++);
    }

    /** The player places the block on the floor at x, z with its block item, as a right click does. */
    public static class_2338 place(final class_3222 player, final class_2248 block, final int x, final int z) {
        player.mainHand = new class_1799(new class_1747(block, new class_1792.class_1793()));
        player.useOn(new class_2338(x, -1, z), class_2350.field_11036);
        // This is one above the clicked floor block, where the block now stands.
        return new class_2338(x, 0, z);
    }

    public class_2338 place(final class_2248 block, final int x, final int z) {
        return place(owner, block, x, z);
    }

    /** The owner stands ten blocks north of the origin with its back to everything south of it. */
    public void walkAway() {
        // z -9.5 lies in block -10, so the first slot behind the owner is block (0, -9).
        owner.teleport(world, 0.5D, 0.0D, -9.5D);
        owner.look(180.0F, 0.0F);
    }

    public void tick(final int ticks) {
        for (int tick = 0; tick < ticks; tick++) {
            // Only the server ticks here. A connected client must be ticked on its own.
            server.tick();
        }
    }

    public class_2248 block(final class_3218 level, final int x, final int z) {
        // Reads y 0, the layer place puts blocks on.
        return level.method_8320(new class_2338(x, 0, z)).method_26204();
    }

    public class_2248 block(final int x, final int z) {
        return block(world, x, z);
    }

    public List<FollowerRecord> followers() {
        return FollowerSavedData.get(server).forOwner(owner.method_5667(), 64);
    }

    public List<String> advancements() {
        return owner.method_14236().done();
    }
}
