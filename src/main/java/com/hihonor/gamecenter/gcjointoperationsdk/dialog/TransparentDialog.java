package com.hihonor.gamecenter.gcjointoperationsdk.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A dialog with no title and a transparent window, so only the content it is given shows. The
 * TaskQueue that shows it is told when it goes away.
 */
public class TransparentDialog extends android.app.Dialog {
    @Nullable
    private Runnable onDismissed;

    public TransparentDialog(@NotNull Context context) {
        super(context);
        // This must run before any content is set, because requestWindowFeature throws once
        // content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    final void setOnDismissed(@Nullable Runnable onDismissed) {
        this.onDismissed = onDismissed;
    }

    /**
     * Subclasses that animate their exit call this at the end, so the queue moves on only once
     * the window is gone.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        Runnable action = onDismissed;
        // This is cleared before the callback runs, so a second dismiss does not tell the queue
        // twice.
        onDismissed = null;
        if (action != null) {
            action.run();
        }
    }
}
