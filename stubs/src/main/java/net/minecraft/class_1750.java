// Stand-in for Minecraft's ItemPlacementContext (class_1750): who places with which hand, in which world, at which position.
package net.minecraft;

public record class_1750(class_1657 method_8036, class_1268 hand, class_1937 method_8045, class_2338 method_8037) {
}
