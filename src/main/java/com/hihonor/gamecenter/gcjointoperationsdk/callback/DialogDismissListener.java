package com.hihonor.gamecenter.gcjointoperationsdk.callback;

/**
 * Told once when a dialog has been dismissed.
 */
public interface DialogDismissListener {
    void onDismissed();
}
