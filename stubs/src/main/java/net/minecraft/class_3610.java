// Stand-in for Minecraft's FluidState (class_3610): the stand-in has no fluids, so every one is empty.
package net.minecraft;

public record class_3610(boolean method_15769) {
}
