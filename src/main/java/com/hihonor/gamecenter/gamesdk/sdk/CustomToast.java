/*
 * A Toast whose view is an empty wrap-content FrameLayout. RemoteViews content is inflated into
 * this frame before the toast is shown.
 */
package com.hihonor.gamecenter.gamesdk.sdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class CustomToast extends Toast {
    @NotNull
    private final FrameLayout ll;

    public CustomToast(@NotNull Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.ll = frameLayout;
        setView(this.ll);
    }

    public final void showRemoteViews(@NotNull RemoteViews remoteViews) {
        Intrinsics.checkNotNullParameter(remoteViews, "remoteViews");
        // Inflation uses the context from AppContextHolder, which must be initialised first or
        // this call throws. Each call adds one more child to the same frame and then shows the
        // toast.
        View view = remoteViews.apply(AppContextHolder.instance.getAppContext(), this.ll);
        this.ll.addView(view);
        super.show();
    }
}
