/*
 * Builds a dialog that reports its own dismissal to a click listener. The Builder passes that
 * listener both to its base builder and to each dialog it creates, using a no-op listener when
 * none is given. It shows only the first subtitle, rendered from HTML.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.base;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MessageDialog extends BaseDialog {

    /**
     * Null when the dialog is constructed directly without one; in that case dismiss only closes
     * the dialog.
     */
    @Nullable
    private final DialogInterface.OnClickListener listener;

    public static final class Builder extends AbstractDialogBuilder {

        /**
         * Holds the same listener the base builder receives; the one-argument constructor fills it
         * with a no-op lambda.
         */
        @NotNull
        private final DialogInterface.OnClickListener listener;

        public Builder(@NotNull Context context, @NotNull DialogInterface.OnClickListener listener) {
            super(context, listener);
            this.listener = listener;
        }

        // 未传入监听时使用空实现
        public Builder(@NotNull Context context) {
            this(context, (dialog, which) -> {
            });
        }

        @NotNull
        @Override
        public MessageDialog createDialog(@NotNull Context context,
                @NotNull DialogInterface.OnClickListener listener) {
            return new MessageDialog(context, listener);
        }

        /**
         * Only subTitleName is shown; tvSubMessage, tvSubMessage2 and subTitleName2 are not read
         * here. A null or empty subtitle sets the default view to GONE so it takes no layout
         * space; otherwise the text is parsed as HTML.
         */
        @Override
        public void bindSubMessages(@NotNull TextView tvDefaultSubMessage,
                @Nullable TextView tvSubMessage, @Nullable TextView tvSubMessage2,
                @Nullable String subTitleName, @Nullable String subTitleName2) {
            if (TextUtils.isEmpty(subTitleName)) {
                tvDefaultSubMessage.setVisibility(View.GONE);
            } else {
                tvDefaultSubMessage.setVisibility(View.VISIBLE);
                tvDefaultSubMessage.setText(Html.fromHtml(subTitleName));
            }
        }
    }

    public MessageDialog(@NotNull Context context, @Nullable DialogInterface.OnClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        // The listener runs after the base dismissal has finished, with which = 2.
        super.dismiss();
        if (listener != null) {
            listener.onClick(this, 2);
        }
    }
}
