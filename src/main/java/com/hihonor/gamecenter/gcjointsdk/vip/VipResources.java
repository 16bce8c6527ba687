/*
 * Maps a VIP level number to a display name and an icon drawable, both read through AppTraces'
 * Resources. Levels 1 to 15 form five tiers of three steps each: getVipLevelName picks a string
 * resource by name for each level, and getVipIcon picks one drawable for each tier. Any other
 * level, including 0 and negatives, falls back to the first copper entry in both methods.
 */
package com.hihonor.gamecenter.gcjointsdk.vip;

import android.graphics.drawable.Drawable;

import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.utils.ResourceLoaderKt;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class VipResources {
    /**
     * Stateless singleton; every call reads the current AppTraces resources.
     */
    @NotNull
    public static final VipResources INSTANCE = new VipResources();

    private VipResources() {
    }

    @NotNull
    public final String getVipLevelName(int i) {
        String vipLevel;
        // Cases 1 to 6 are matched here and 7 to 15 in the nested switch reached through default;
        // the split does not change the result.
        switch (i) {
            case 1:
                vipLevel = "gcjoint_sdk_vip_level_copper_1";
                break;
            case 2:
                vipLevel = "gcjoint_sdk_vip_level_copper_2";
                break;
            case 3:
                vipLevel = "gcjoint_sdk_vip_level_copper_3";
                break;
            case 4:
                vipLevel = "gcjoint_sdk_vip_level_silver_1";
                break;
            case 5:
                vipLevel = "gcjoint_sdk_vip_level_silver_2";
                break;
            case 6:
                vipLevel = "gcjoint_sdk_vip_level_silver_3";
                break;
            default:
                switch (i) {
                    case 7:
                        vipLevel = "gcjoint_sdk_vip_level_gold_1";
                        break;
                    case 8:
                        vipLevel = "gcjoint_sdk_vip_level_gold_2";
                        break;
                    case 9:
                        vipLevel = "gcjoint_sdk_vip_level_gold_3";
                        break;
                    case 10:
                        vipLevel = "gcjoint_sdk_vip_level_platinum_1";
                        break;
                    case 11:
                        vipLevel = "gcjoint_sdk_vip_level_platinum_2";
                        break;
                    case 12:
                        vipLevel = "gcjoint_sdk_vip_level_platinum_3";
                        break;
                    case 13:
                        vipLevel = "gcjoint_sdk_vip_level_drill_1";
                        break;
                    case 14:
                        vipLevel = "gcjoint_sdk_vip_level_drill_2";
                        break;
                    case 15:
                        vipLevel = "gcjoint_sdk_vip_level_drill_3";
                        break;
                    default:
                        // Out-of-range levels, e.g. 0 or 16, resolve to the copper 1 name.
                        vipLevel = "gcjoint_sdk_vip_level_copper_1";
                        break;
                }
        }
        // The id is looked up by name in the AppTraces application's package and then read from
        // AppTraces' Resources; an unresolved name gives id 0, for which getString throws
        // Resources.NotFoundException.
        String string = AppTraces.INSTANCE.getResources().getString(ResourceLoaderKt.getPluginStringId(AppTraces.INSTANCE.getApplication(), vipLevel));
        Intrinsics.checkNotNullExpressionValue(string, "AppTraces.resources.getS…s.application, vipLevel))");
        return string;
    }

    @NotNull
    public final Drawable getVipIcon(int i) {
        int vipLevelIcon;
        // Tiers of three: level 8 falls in 7 to 9 and gets the gold icon, and level 13 gets the
        // drill icon.
        switch (i) {
            case 1:
            case 2:
            case 3:
                vipLevelIcon = R.drawable.gcjoint_sdk_ic_mine_copper;
                break;
            case 4:
            case 5:
            case 6:
                vipLevelIcon = R.drawable.gcjoint_sdk_ic_mine_silver;
                break;
            case 7:
            case 8:
            case 9:
                vipLevelIcon = R.drawable.gcjoint_sdk_ic_mine_gold;
                break;
            case 10:
            case 11:
            case 12:
                vipLevelIcon = R.drawable.gcjoint_sdk_ic_mine_platinum;
                break;
            case 13:
            case 14:
            case 15:
                vipLevelIcon = R.drawable.gcjoint_sdk_ic_mine_drill;
                break;
            default:
                vipLevelIcon = R.drawable.gcjoint_sdk_ic_mine_copper;
                break;
        }
        // Uses the generated R id directly, unlike the name lookup in getVipLevelName.
        Drawable drawable = AppTraces.INSTANCE.getResources().getDrawable(vipLevelIcon);
        Intrinsics.checkNotNullExpressionValue(drawable, "AppTraces.resources.getDrawable(vipLevel)");
        return drawable;
    }
}
