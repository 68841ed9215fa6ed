// Stand-in for Minecraft's ScreenHandler (class_1703): the player's own, or the open container's.
package net.minecraft;

public record class_1703(class_2586 container) {
}
