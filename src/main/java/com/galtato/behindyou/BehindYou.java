/*
 * Mod entry point: on initialization it loads the config file, then registers items, follower
 * event handlers and networking, and logs one startup line.
 */
package com.galtato.behindyou;

import com.galtato.behindyou.config.BehindYouConfig;
import com.galtato.behindyou.follower.FollowerEvents;
import com.galtato.behindyou.item.ModItems;
import com.galtato.behindyou.network.ModNetworking;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class BehindYou implements ModInitializer {
    public static final String MOD_ID = "stillbehindyou";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        // Config loads first, so the clamped values are already in place before any of the
        // registrations after it run.
        BehindYouConfig.load();
        ModItems.register();
        FollowerEvents.register();
        ModNetworking.register();

        LOGGER.info("Still Behind You loaded on Fabric. Do not turn around.");
    }
}
