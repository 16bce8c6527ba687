package com.hihonor.gamecenter.gcjointsdk.dialog.dialog;

import com.hihonor.gamecenter.gcjointoperationsdk.callback.DialogDismissListener;

/**
 * Attached to each shown UnionDialog. On dismissal it marks the welcome as done and clears the
 * helper's reference, which suppresses the timeout's onTimeout call.
 */
public final class DismissCallback implements DialogDismissListener {
    final UnionDialogHelper helper;

    DismissCallback(UnionDialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onDismissed() {
        UnionDialogHelper.setWelcomeDone(this.helper, true);
        UnionDialogHelper.setDialog(this.helper, null);
    }
}
