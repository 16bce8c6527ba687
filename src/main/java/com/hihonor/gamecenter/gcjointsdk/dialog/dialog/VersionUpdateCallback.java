/*
 * Zero-argument callback that showVersionUpdateDialog hands to the UpdateDialog builder. When run,
 * it looks up the manager's appUpdateDialog through getAppUpdateDialog. It then copies the version
 * code and force-update flag from the AppInfoBtoBean into the built UpdateDialog.
 */
package com.hihonor.gamecenter.gcjointsdk.dialog.dialog;

import com.hihonor.gamecenter.gcjointoperationsdk.bean.AppInfoBtoBean;
import com.hihonor.gamecenter.gcjointoperationsdk.dialog.BaseDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class VersionUpdateCallback extends Lambda implements Function0 {
    final DialogManager manager;
    final AppInfoBtoBean appInfoBtoBean;

    VersionUpdateCallback(DialogManager manager, AppInfoBtoBean appInfoBtoBean) {
        super(0);
        this.manager = manager;
        this.appInfoBtoBean = appInfoBtoBean;
    }

    @Override
    public Object invoke() {
        // Each of the two steps re-reads the field and skips quietly when no holder or no built
        // view exists.
        BaseDialog baseDialog = DialogManager.getAppUpdateDialog(manager);
        if (baseDialog != null) {
            UpdateDialog updateDialog = (UpdateDialog) baseDialog.getDialog();
            if (updateDialog != null) {
                // Throws if showVersionUpdateDialog was given a null bean while the dialog exists.
                // The version code is passed in its String.valueOf form, so 120 becomes "120".
                Intrinsics.checkNotNull(appInfoBtoBean);
                updateDialog.setVersion(String.valueOf(appInfoBtoBean.getVersionCode()));
            }
        }
        BaseDialog baseDialog2 = DialogManager.getAppUpdateDialog(manager);
        if (baseDialog2 != null) {
            UpdateDialog updateDialog2 = (UpdateDialog) baseDialog2.getDialog();
            if (updateDialog2 != null) {
                Intrinsics.checkNotNull(appInfoBtoBean);
                updateDialog2.setForceUpdate(appInfoBtoBean.getForceUpdate());
            }
        }
        return Unit.INSTANCE;
    }

}
