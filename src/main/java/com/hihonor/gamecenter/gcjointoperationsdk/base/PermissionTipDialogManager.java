/*
 * Shows and tears down one floating-window permission tip: a message dialog with a go-to-settings
 * button and a cancel button. show builds the dialog lazily and reuses it while it exists. Either
 * button, or dismiss, closes it and clears the field, so the next show builds a new one. The
 * activity and listener passed to the show that built the dialog stay bound to it until it is
 * cleared.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.base;

import android.app.Activity;
import android.content.DialogInterface;

import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.gcjointsdk.utils.ResourceLoaderKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 悬浮窗权限提示弹窗管理
 */
public final class PermissionTipDialogManager {
    /**
     * Null until show builds it, and null again after a button click or dismiss.
     */
    @Nullable
    private com.hihonor.gamecenter.gcjointoperationsdk.dialog.BaseDialog<MessageDialog> tipDialog;

        /**
     * 显示权限弹窗
     *
     * @param listener 回调
     */
        public final void show(@NotNull Activity activity,@NotNull PermissionTipListener listener){
        if (tipDialog==null){
            this.tipDialog = new MessageDialog.Builder(activity)
                    .setMessage(ResourceLoaderKt.getPluginStringId(activity,"gcjoint_sdk_float_gc_permission_hint"))
                    .setPositiveButton(ResourceLoaderKt.getPluginStringId(activity,"gcjoint_sdk_zy_go_setting"),
                            (dialog, which) -> onConfirmClicked(this, listener, dialog, which))
                    .setNegativeButton(ResourceLoaderKt.getPluginStringId(activity,"gcjoint_sdk_cancel"),
                            (dialog, which) -> onCancelClicked(this, listener, dialog, which))
                    .getDialog();
        }
        com.hihonor.gamecenter.gcjointoperationsdk.dialog.BaseDialog<MessageDialog> dialog = tipDialog;
        if (dialog!=null){
            GCLog.Companion.e("PermissionTipDialogManager", "mFloatGCTipDialog==start");
            // A second show while the dialog is visible only logs.
            if (!dialog.isShowing()) {
                GCLog.Companion.e("PermissionTipDialogManager", "mFloatGCTipDialog==show");
                dialog.show();
            }
        }
        }

    /**
     *  移除弹窗
     */
        public final void dismiss(){
        com.hihonor.gamecenter.gcjointoperationsdk.dialog.BaseDialog<MessageDialog> dialog = tipDialog;
        if (dialog!=null){
            if (dialog.isShowing()){
                dialog.dismiss();
            }
            // Cleared even when the dialog was not showing, so a later show rebuilds it for the
            // activity given then.
            tipDialog=null;
        }
        }

    /**
     *  确定
     */
        private static void onConfirmClicked(PermissionTipDialogManager manager, PermissionTipListener listener, DialogInterface dialog, int which){
        com.hihonor.gamecenter.gcjointoperationsdk.dialog.BaseDialog<MessageDialog> dialog1 = manager.tipDialog;
        if (dialog1!=null){
            dialog1.dismiss();
        }
        listener.onConfirm();
        manager.tipDialog = null;
        }
    /**
     *  取消
     */
        private static void onCancelClicked(PermissionTipDialogManager manager, PermissionTipListener listener, DialogInterface dialog, int which){
        com.hihonor.gamecenter.gcjointoperationsdk.dialog.BaseDialog<MessageDialog> dialog1 = manager.tipDialog;
        if (dialog1!=null){
            dialog1.dismiss();
        }
        listener.onCancel();
        manager.tipDialog = null;
        }


    public static final class PermissionTipDialogManagerCompanion {
        private PermissionTipDialogManagerCompanion() {
        }
    }

    /**
     * 伴生对象
     */
    public static final PermissionTipDialogManager.PermissionTipDialogManagerCompanion Companion =
            new PermissionTipDialogManager.PermissionTipDialogManagerCompanion();

    /**
     * FloatGC权限弹窗回调监听
     */
    public interface PermissionTipListener {
        void onConfirm();

        void onCancel();
    }
}
