/*
 * Builds and shows the network error MessageDialog once runOnVisible supplies an Activity. It
 * stores the dialog in DialogManager through the static setter, so the manager holds the current
 * instance.
 */
package com.hihonor.gamecenter.gcjointsdk.dialog.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import com.hihonor.gamecenter.gcjointoperationsdk.base.MessageDialog;
import com.hihonor.gamecenter.gcjointoperationsdk.dialog.BaseDialog;
import com.hihonor.gamecenter.gcjointsdk.utils.ResourceLoaderKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class NetworkErrorDialogTask extends Lambda implements Function1 {
    final DialogManager manager;
    final DialogInterface.OnClickListener agreeListener;

    NetworkErrorDialogTask(DialogManager manager, DialogInterface.OnClickListener listener) {
        super(1);
        this.manager = manager;
        this.agreeListener = listener;
    }

    @Override
    public Object invoke(Object o) {
        invoke((Activity) o);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull Activity it) {
        Intrinsics.checkNotNullParameter(it, "it");
        MessageDialog.Builder builder = new MessageDialog.Builder(it, agreeListener);
        // Go-to-settings and cancel both call agreeListener, which is also passed to the builder.
        // The listener tells the two buttons apart by the which argument DialogInterface gives it.
        DialogManager.setNetworkErrorDialog(manager, builder.setMessage(Integer.valueOf(ResourceLoaderKt.getPluginStringId(it, "gcjoint_sdk_download_apk_net_error_hint"))).setPositiveButton(Integer.valueOf(ResourceLoaderKt.getPluginStringId(it, "gcjoint_sdk_go_setting")), agreeListener).setNegativeButton(Integer.valueOf(ResourceLoaderKt.getPluginStringId(it, "gcjoint_sdk_cancel")), agreeListener).getDialog());
        BaseDialog networkErrorDialog = DialogManager.getNetworkErrorDialog(manager);
        if (networkErrorDialog != null) {
            networkErrorDialog.show();
        }
    }
}
