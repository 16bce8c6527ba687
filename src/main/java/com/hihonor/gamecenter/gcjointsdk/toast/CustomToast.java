/*
 * Shows a short toast built from an inflated custom layout that holds a message text and an
 * optional image. The constructor finds the layout by name at run time, inflates it, keeps its two
 * child views and installs it as the toast's view. Callers normally go through
 * Companion.showWithImage, which builds a fresh toast, fills in the text and image, and shows it.
 * setImage hides the image view when no drawable is given, and cancel drops the drawable before
 * dismissing.
 */
package com.hihonor.gamecenter.gcjointsdk.toast;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gcjointoperationsdk.layout.LayoutInflaterProvider;
import com.hihonor.gamecenter.gcjointsdk.utils.ResourceLoaderKt;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CustomToast extends Toast {
    @NotNull
    public static final Companion Companion = new Companion(null);

    /**
     * Stays null if the inflated layout has no toast_image child, so every use below is
     * null-checked.
     */
    @Nullable
    private ImageView imageView;

    @NotNull
    private TextView messageView;

    public CustomToast(@Nullable Context context) {
        super(context);
        // The layout id is resolved by name against the given context's package before inflating,
        // with no parent view.
        View it = LayoutInflaterProvider.from(context).inflate(ResourceLoaderKt.getLayoutIdPlugin(context, "gcjoint_sdk_custom_toast_layout"), null);
        View findViewById = it.findViewById(R.id.text_toast_message);
        // Construction fails right here if the layout lacks text_toast_message, so setMessage can
        // use messageView without a check.
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById<TextVi…(R.id.text_toast_message)");
        this.messageView = (TextView) findViewById;
        this.imageView = (ImageView) it.findViewById(R.id.toast_image);
        setView(it);
    }

    public final void setMessage(@Nullable String str) {
        this.messageView.setText(str);
    }

    public final void setImage(@Nullable Drawable drawable) {
        // Stays null only when imageView is missing, which sends control on to the hiding branch
        // below.
        Unit unit;
        if (drawable != null) {
            ImageView imageView = this.imageView;
            if (imageView != null) {
                // Set again because a previous call may have hidden the view.
                imageView.setVisibility(View.VISIBLE);
            }
            ImageView imageView2 = this.imageView;
            if (imageView2 != null) {
                imageView2.setImageDrawable(drawable);
                unit = Unit.INSTANCE;
            } else {
                unit = null;
            }
            if (unit != null) {
                return;
            }
        }
        // No drawable given or no image view: hide the image
        ImageView imageView3 = this.imageView;
        if (imageView3 != null) {
            // The hidden image takes no space in the toast.
            imageView3.setVisibility(View.GONE);
        }
    }

    @Override // android.widget.Toast
    public void cancel() {
        ImageView imageView = this.imageView;
        if (imageView != null) {
            // Releases the drawable held by the view before the toast itself is cancelled.
            imageView.setImageDrawable(null);
        }
        super.cancel();
    }

    public static final class Companion {
        private Companion() {
        }

        public final void showMessage(@Nullable Context context, @Nullable String message) {
            showWithImage(context, message, null);
        }

        /**
         * Each call builds a new toast. Example: showMessage(ctx, "Saved") arrives here with a
         * null image, so setImage hides the image and only the text shows.
         */
        public final void showWithImage(@Nullable Context context, @Nullable String message, @Nullable Drawable image) {
            CustomToast customToast = new CustomToast(context);
            customToast.setMessage(message);
            customToast.setImage(image);
            customToast.setDuration(Toast.LENGTH_SHORT);
            customToast.show();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
