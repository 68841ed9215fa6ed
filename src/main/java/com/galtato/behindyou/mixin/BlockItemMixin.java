/*
 * Hooks the return of a block item's placement method and hands placements accepted by server
 * players in server worlds to the follower engine, along with a third value taken from the
 * placement context.
 */
package com.galtato.behindyou.mixin;

import com.galtato.behindyou.follower.FollowerEvents;

import net.minecraft.class_1269;
import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Tells the follower engine that a server player successfully placed a block.
 */
@Mixin(class_1747.class)
abstract class BlockItemMixin {
	@Inject(method = "method_7712", at = @At("RETURN"))
	private void stillbehindyou$trackSuccessfulPlacement(class_1750 context, CallbackInfoReturnable<class_1269> callback) {
		// A result failing this check ends here, so rejected placements never reach the follower
		// engine.
		if (!callback.getReturnValue().method_23665()) {
			return;
		}
		// Non-player or client-side placers are skipped; the pattern also binds the server player
		// used below.
		if (!(context.method_8036() instanceof class_3222 player)) {
			return;
		}
		if (!(context.method_8045() instanceof class_3218 world)) {
			return;
		}
		FollowerEvents.onPlaced(player, world, context.method_8037());
	}
}
