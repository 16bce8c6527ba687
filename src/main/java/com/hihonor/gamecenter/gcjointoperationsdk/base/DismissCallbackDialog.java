/*
 * A BaseDialog whose dismiss reports closing to a DialogInterface.OnClickListener with which set
 * to 2. Its builder creates the dialog and fills only the default sub-message line.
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

/**
 * 关闭时通过点击监听回调（which 为 2）的弹窗
 */
public class DismissCallbackDialog extends BaseDialog {
    @NotNull
    private final DialogInterface.OnClickListener clickListener;

    public DismissCallbackDialog(@NotNull Context context,@NotNull DialogInterface.OnClickListener mListener) {
        super(context);
        this.clickListener = mListener;
    }

    /**
     * The listener fires right after the exit animation starts, not once the window has closed,
     * and once per dismiss call. The animation's own close path does not come back through here.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        clickListener.onClick(this, 2);
    }

    public static final class DismissCallbackDialogBuilder extends AbstractDialogBuilder {
        public DismissCallbackDialogBuilder(@NotNull Context context,@NotNull DialogInterface.OnClickListener listener) {
            super(context, listener);
        }

        @Override
        public BaseDialog createDialog(Context context, DialogInterface.OnClickListener listener) {
            return create(context, listener);
        }

        @NotNull
        public DismissCallbackDialog create(@NotNull Context context, @NotNull DialogInterface.OnClickListener listener) {
            return new DismissCallbackDialog(context, listener);
        }

        /**
         * Only subMessage1 is used, and it is rendered as HTML into the default view; a null or
         * empty value hides that view with GONE. tvSubMessage1, tvSubMessage2 and subMessage2 are
         * ignored.
         */
        @Override
        public void bindSubMessages(@NotNull TextView tvDefaultSubMessage,
                                    @Nullable TextView tvSubMessage1,
                                    @Nullable TextView tvSubMessage2,
                                    @Nullable String subMessage1,
                                    @Nullable String subMessage2) {
            if (TextUtils.isEmpty(subMessage1)) {
                tvDefaultSubMessage.setVisibility(View.GONE);
            } else {
                tvDefaultSubMessage.setVisibility(View.VISIBLE);
                tvDefaultSubMessage.setText(Html.fromHtml(subMessage1));
            }
        }
    }
}
