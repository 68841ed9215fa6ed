/*
 * Looks up an advancement by path under the stillbehindyou namespace on the player's server and
 * grants each of that player's remaining criteria for it. The constants are the paths that callers
 * pass in.
 */
package com.galtato.behindyou.advancement;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_167;
import net.minecraft.class_2960;
import net.minecraft.class_2985;
import net.minecraft.class_3222;
import net.minecraft.class_8779;

/**
 * Grants Behind You advancements via server-side criteria completion.
 */
public final class ModAdvancements {

    /**
     * Each constant is only the path. grant adds the namespace, so BEHIND_YOU resolves to
     * stillbehindyou:behind_you.
     */
    public static final String BEHIND_YOU = "behind_you";
    public static final String OFFICE_PARTY = "office_party";
    public static final String CORPORATE_RETREAT = "corporate_retreat";
    public static final String YOU_HAVE_BEEN_SERVED = "you_have_been_served";
    public static final String THEY_FOLLOWED_YOU_HERE = "they_followed_you_here";
    public static final String DINNER_TO_GO = "dinner_to_go";
    public static final String RUSH_ORDER = "rush_order";
    public static final String MOVING_COMPANY = "moving_company";

    private ModAdvancements() {
    }

    /**
     * Returns without granting anything when no advancement matches the id.
     */
    public static void grant(class_3222 player, String advancementId) {
        class_2960 advId = class_2960.method_60655("stillbehindyou", advancementId);
        class_8779 holder = player.field_13995.method_3851().method_12896(advId);

        if (holder == null) {
            return;
        }

        class_2985 tracker = player.method_14236();
        class_167 progress = tracker.method_12882(holder);

        // Repeat calls for an advancement that is already done stop here, so the grant loop runs
        // only while progress is unfinished.
        if (progress.method_740()) {
            return;
        }

        // Copy the remaining criteria first, since granting changes the progress being iterated
        List<String> criteria = new ArrayList<>();
        progress.method_731().forEach(criteria::add);
        for (String name : criteria) {
            tracker.method_12878(holder, name);
        }
    }
}
