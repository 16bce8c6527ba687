/*
 * Resolves Android resource ids from resource names at run time instead of through generated R
 * fields. Each typed getter fixes the resource type string and delegates to getObjectId, which
 * asks the context's Resources for the id within the context's own package name.
 * getObjectIdByPlugin instead queries AppTraces' Resources within a fixed package name.
 * getResourceDeclareStyleableIntArray reads a styleable int array from the package's R$styleable
 * class by reflection, returning null when it cannot.
 */
package com.hihonor.gamecenter.gcjointsdk.utils;

import android.content.Context;

import com.hihonor.gamecenter.gcjointsdk.annotation.Keep;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;

import java.lang.reflect.Field;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ResourceLoaderKt {
    @Keep
    public static final int getDimenId(@Nullable Context context, @NotNull String resName) {
        // Only the name is checked here; a null context is allowed and is handled in getObjectId.
        Intrinsics.checkNotNullParameter(resName, "resName");
        return getObjectId(context, resName, "dimen");
    }

    @Keep
    public static final int getDrawableId(@Nullable Context context, @NotNull String resName) {
        Intrinsics.checkNotNullParameter(resName, "resName");
        return getObjectId(context, resName, "drawable");
    }

    @Keep
    public static final int getIntegerId(@Nullable Context context, @NotNull String resName) {
        Intrinsics.checkNotNullParameter(resName, "resName");
        return getObjectId(context, resName, "integer");
    }

    @Keep
    public static final int getLayoutId(@Nullable Context context, @NotNull String resName) {
        Intrinsics.checkNotNullParameter(resName, "resName");
        return getObjectId(context, resName, "layout");
    }

    @Keep
    public static final int getMipmapId(@Nullable Context context, @NotNull String resName) {
        Intrinsics.checkNotNullParameter(resName, "resName");
        return getObjectId(context, resName, "mipmap");
    }

    /**
     * Same lookup as getStringId: both resolve against the context's package.
     */
    @Keep
    public static final int getPluginStringId(@Nullable Context context, @NotNull String resName) {
        Intrinsics.checkNotNullParameter(resName, "resName");
        return getObjectId(context, resName, "string");
    }

    @Keep
    public static final int getStringId(@Nullable Context context, @NotNull String resName) {
        Intrinsics.checkNotNullParameter(resName, "resName");
        return getObjectId(context, resName, "string");
    }

    @Keep
    public static final int getAnimId(@Nullable Context context, @NotNull String resName) {
        Intrinsics.checkNotNullParameter(resName, "resName");
        return getObjectId(context, resName, "anim");
    }

    @Keep
    public static final int getColorId(@Nullable Context context, @NotNull String resName) {
        Intrinsics.checkNotNullParameter(resName, "resName");
        return getObjectId(context, resName, "color");
    }

    @Keep
    public static final int getId(@Nullable Context context, @NotNull String resName) {
        Intrinsics.checkNotNullParameter(resName, "resName");
        return getObjectId(context, resName, "id");
    }

    /**
     * Same lookup as getLayoutId; CustomToast uses this one to find its layout.
     */
    @Keep
    public static final int getLayoutIdPlugin(@Nullable Context context, @NotNull String resName) {
        Intrinsics.checkNotNullParameter(resName, "resName");
        return getObjectId(context, resName, "layout");
    }

    @Keep
    public static final int getStyleId(@Nullable Context context, @NotNull String resName) {
        Intrinsics.checkNotNullParameter(resName, "resName");
        return getObjectId(context, resName, "style");
    }

    @Keep
    public static final int getStyleableId(@Nullable Context context, @NotNull String resName) {
        Intrinsics.checkNotNullParameter(resName, "resName");
        return getObjectId(context, resName, "styleable");
    }

    /**
     * Unlike the getters above, these pass a null name straight through without a check.
     */
    @Keep
    public static final int getAnimatorId(@Nullable Context context, @Nullable String str) {
        return getObjectId(context, str, "animator");
    }

    @Keep
    public static final int getAttrId(@Nullable Context context, @Nullable String str) {
        return getObjectId(context, str, "attr");
    }

    @Keep
    public static final int getBoolId(@Nullable Context context, @Nullable String str) {
        return getObjectId(context, str, "bool");
    }

    @Keep
    public static final int getInterpolatorId(@Nullable Context context, @Nullable String str) {
        return getObjectId(context, str, "interpolator");
    }

    @Keep
    public static final int getXmlId(@Nullable Context context, @Nullable String str) {
        return getObjectId(context, str, "xml");
    }

    @Keep
    public static final int getObjectId(@Nullable Context context, @Nullable String str, @NotNull String type) {
        Intrinsics.checkNotNullParameter(type, "type");
        // A null context gives 0, the same value Resources.getIdentifier returns for an unknown
        // name, so callers test for 0 rather than catching an exception.
        if (context == null) {
            return 0;
        }
        // Example: (ctx, "gcjoint_sdk_custom_toast_layout", "layout") looks that layout up under
        // ctx.getPackageName(), because the name carries no explicit package prefix.
        return context.getResources().getIdentifier(str, type, context.getPackageName());
    }

    @Keep
    public static final int getObjectIdByPlugin(@Nullable Context context, @Nullable String str, @NotNull String type) {
        Intrinsics.checkNotNullParameter(type, "type");
        // Resolves against AppTraces' Resources and a fixed package name rather than the caller's
        // context.
        return AppTraces.INSTANCE.getResources().getIdentifier(str, type, "com.hihonor.gamecenter.gcjointsdk.core");
    }

    @Keep
    @Nullable
    public static final int[] getResourceDeclareStyleableIntArray(@NotNull Context context, @Nullable String str) {
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            // Loads <package>.R$styleable by name and scans its public fields for an exact name
            // match; the static field is read with a null receiver.
            Field[] fields = Class.forName(Intrinsics.stringPlus(context.getPackageName(), ".R$styleable")).getFields();
            Intrinsics.checkNotNullExpressionValue(fields, "forName(context.packageN…+ \".R\\$styleable\").fields");
            for (Field field : fields) {
                if (Intrinsics.areEqual(field.getName(), str)) {
                    return (int[]) field.get(null);
                }
            }
            return null;
        } catch (Throwable unused) {
            return null;
        }
    }

    @Keep
    public static final int colorTransparent(@Nullable Context context) {
        // Throws when context is null, whereas getColorId alone would return 0.
        Intrinsics.checkNotNull(context);
        return getColorId(context, "transparent");
    }
}
