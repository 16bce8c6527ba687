/*
 * Provides a clickable text span that passes clicks on to a listener it wraps and draws its text
 * in the highlight color without an underline.
 */
package com.hihonor.gamecenter.gcjointsdk.dialog.dialog;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;

import org.jetbrains.annotations.NotNull;

public final class ClickableLinkSpan extends ClickableSpan implements View.OnClickListener {
    @NotNull
    private final View.OnClickListener listener;

    public ClickableLinkSpan(@NotNull View.OnClickListener mListener) {
        this.listener = mListener;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(@NotNull View v) {
        this.listener.onClick(v);
    }

    /**
     * Overrides the default link style, so the span draws with no underline and uses the resource
     * highlight color.
     */
    @Override // android.text.style.ClickableSpan
    public void updateDrawState(@NotNull TextPaint ds) {
        ds.setColor(AppTraces.INSTANCE.getResources().getColor(R.color.gcjoint_sdk_colorControlHighlight));
        ds.setUnderlineText(false);
    }
}
