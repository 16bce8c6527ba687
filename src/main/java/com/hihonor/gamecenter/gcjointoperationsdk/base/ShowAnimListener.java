/*
 * Listens to BaseDialog's entry animation. It reveals the content view that show hid, and clears
 * the dialog's showAnimSet when the animation ends or is cancelled, so the next showAnim finds no
 * running set to cancel.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import org.jetbrains.annotations.NotNull;

public final class ShowAnimListener extends AnimatorListenerAdapter {

    final View view;
    final BaseDialog dialog;

    ShowAnimListener(View view, BaseDialog dialog) {
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public void onAnimationStart(@NotNull Animator animation) {
        super.onAnimationStart(animation);
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationCancel(@NotNull Animator animation) {
        super.onAnimationCancel(animation);
        dialog.showAnimSet = null;
    }

    @Override
    public void onAnimationEnd(@NotNull Animator animation) {
        super.onAnimationEnd(animation);
        dialog.showAnimSet = null;
    }
}
