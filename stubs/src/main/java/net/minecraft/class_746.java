// Stand-in for Minecraft's ClientPlayerEntity (class_746): the client's side of one server player.
package net.minecraft;

public record class_746(class_3222 serverPlayer) {
}
