/*
 * Forwards onStart and onFinish unchanged to the TaskListener it wraps; DialogManager wraps the
 * caller's listener in it before handing that listener to the update dialog builder.
 */
package com.hihonor.gamecenter.gcjointsdk.dialog.dialog;

import com.hihonor.gamecenter.common.dialog.TaskListener;

public final class ClickListenerAdapter implements TaskListener {

    final TaskListener delegate;

    ClickListenerAdapter(TaskListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onStart() {
        this.delegate.onStart();
    }

    @Override
    public void onFinish() {
        this.delegate.onFinish();
    }

}
