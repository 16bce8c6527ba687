/*
 * Runs as the runOnVisible callback of showUpdateOrInstallDialog. It picks update or install
 * wording from the stored isExistHonorService2 flag and forced or optional wording from isForced,
 * then builds a MessageDialog. The dialog is stored through DialogManager's setter and shown. Each
 * button forwards to the caller's listener first and then reports its choice.
 */
package com.hihonor.gamecenter.gcjointsdk.dialog.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import com.hihonor.gamecenter.gcjointoperationsdk.base.AbstractDialogBuilder;
import com.hihonor.gamecenter.gcjointoperationsdk.base.MessageDialog;
import com.hihonor.gamecenter.gcjointoperationsdk.dialog.BaseDialog;
import com.hihonor.gamecenter.gcjointoperationsdk.report.GameSdkEventReporter;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.SdkPreferences;
import com.hihonor.gamecenter.gcjointsdk.utils.ResourceLoaderKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class UpdateOrInstallDialog extends Lambda implements Function1 {
    final boolean isForced;
    final DialogManager manager;
    final DialogInterface.OnClickListener agreeListener;

    UpdateOrInstallDialog(boolean forced, DialogManager manager, DialogInterface.OnClickListener listener) {
        super(1);
        this.isForced = forced;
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
        // This flag is read when the callback runs, not when the dialog was requested.
        boolean existHonorService2 = SdkPreferences.INSTANCE.isExistHonorService2();
        // The message comes from two flags. Forced with the service present gives the
        // update-forcibly hint, and forced without it the install-forcibly hint. Optional with the
        // service gives the download-update hint, and optional without it the plain download hint.
        int pluginStringId = isForced ? existHonorService2 ? ResourceLoaderKt.getPluginStringId(it, "gcjoint_sdk_download_update_forcibly_hint") : ResourceLoaderKt.getPluginStringId(it, "gcjoint_sdk_download_install_forcibly_hint") : existHonorService2 ? ResourceLoaderKt.getPluginStringId(it, "gcjoint_sdk_service_apk_download_update_hint") : ResourceLoaderKt.getPluginStringId(it, "gcjoint_sdk_service_apk_download_hint");
        // A forced prompt asks the builder for a single button. The title, like the positive
        // label, follows the service flag: update when present, install otherwise.
        AbstractDialogBuilder builder = new MessageDialog.Builder(it, agreeListener).setSingleButton(Boolean.valueOf(isForced)).setTitleRes(Integer.valueOf(existHonorService2 ? ResourceLoaderKt.getPluginStringId(it, "gcjoint_sdk_service_apk_update") : ResourceLoaderKt.getPluginStringId(it, "gcjoint_sdk_service_apk_install"))).setMessage(Integer.valueOf(pluginStringId));
        // The listener runs before the report. The positive button reports "1" with the forced
        // flag, and cancel reports "2".
        DialogManager.setUpdateOrInstallDialog(manager, builder.setPositiveButton(Integer.valueOf(existHonorService2 ? ResourceLoaderKt.getPluginStringId(it, "gcjoint_sdk_update") : ResourceLoaderKt.getPluginStringId(it, "gcjoint_sdk_install")), (dialogInterface, i) -> {
            Intrinsics.checkNotNullParameter(agreeListener, "$agreeListener");
            agreeListener.onClick(dialogInterface, i);
            GameSdkEventReporter.INSTANCE.reportClickWithToast("1", isForced);
        }).setNegativeButton(Integer.valueOf(ResourceLoaderKt.getPluginStringId(it, "gcjoint_sdk_cancel")), (dialogInterface, i) -> {
            Intrinsics.checkNotNullParameter(agreeListener, "$agreeListener");
            agreeListener.onClick(dialogInterface, i);
            GameSdkEventReporter.INSTANCE.reportClickWithToast("2", isForced);
        }).getDialog());
        BaseDialog updateOrInstallDialog = DialogManager.getUpdateOrInstallDialog(manager);
        if (updateOrInstallDialog != null) {
            updateOrInstallDialog.show();
        }

        // Reported after show, with the forced flag, on every run, even if the builder gave no
        // dialog.
        GameSdkEventReporter.INSTANCE.reportToastType(isForced);

    }

}
