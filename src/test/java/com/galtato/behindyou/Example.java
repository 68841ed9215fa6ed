/*
 * Runs the mod end to end from a main method. It launches the loader in a temporary game folder,
 * lays a stone floor and joins one player with a connected client. The player places three
 * followers, then walks away. After 100 ticks it prints where the followers stand, the sounds
 * played and the advancements earned.
 */
package com.galtato.behindyou;

import com.galtato.behindyou.follower.FollowerRecord;
import com.galtato.behindyou.follower.FollowerSavedData;

import java.nio.file.Files;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_310;
import net.minecraft.server.MinecraftServer;

/**
 * The mod's start in the stand-in host: a player places followers, walks away and turns its back.
 */
public final class Example {
    public static void main(final String[] args) throws Exception {
        FabricLoader.launch(Files.createTempDirectory("stillbehindyou"));
        final MinecraftServer server = new MinecraftServer();
        final class_3218 world = server.method_30002();
        // The floor is the layer y = -1 from -16 to 16 on both axes, so a block used on its top
        // face lands at y = 0.
        for (int x = -16; x <= 16; x++) {
            for (int z = -16; z <= 16; z++) {
                world.method_8652(new class_2338(x, -1, z), class_2246.field_10340.method_9564(), 3);
            }
        }
        final class_3222 player = server.join("Alex");
        final class_310 client = new class_310();
        client.connect(player);

        // Facing south, the player places two chests side by side and a smoker on the floor ahead.
        place(player, class_2246.field_10034, 0, 3);
        place(player, class_2246.field_10034, 1, 3);
        place(player, class_2246.field_16334, -2, 3);
        // Prints each follower's position before anything has had a chance to move.
        print("Before", server, player);

        // Ten blocks north, facing north: its back is to the followers.
        player.teleport(world, 0.5D, 0.0D, -9.5D);
        player.look(180.0F, 0.0F);
        // The client ticks along with the server, so its camera view stays on record while
        // followers are judged.
        for (int tick = 0; tick < 100; tick++) {
            server.tick();
            client.tick();
        }
        print("After", server, player);
        // Each sound is listed with the position it played at, which shows where followers landed.
        world.sounds.forEach(sound -> System.out.println("Sound " + sound.sound().id() + " at " + sound.pos()));
        System.out.println("Advancements " + player.method_14236().done());
    }

    /**
     * Puts a block item of the given block in the main hand and uses it on the top face of the
     * floor block at (x, -1, z), which places the block at (x, 0, z).
     */
    private static void place(final class_3222 player, final class_2248 block, final int x, final int z) {
        player.mainHand = new class_1799(new class_1747(block, new class_1792.class_1793()));
        player.useOn(new class_2338(x, -1, z), class_2350.field_11036);
    }

    private static void print(final String when, final MinecraftServer server, final class_3222 player) {
        // Each of the player's follower records is printed with the id of the block now at its
        // recorded position in the overworld, so a follower that moved shows up at its new place.
        for (FollowerRecord follower : FollowerSavedData.get(server).forOwner(player.method_5667(), 64)) {
            System.out.println(when + ": " + server.method_30002().method_8320(follower.pos()).method_26204().id + " at " + follower.pos());
        }
    }
}
