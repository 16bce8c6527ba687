package com.hihonor.gamecenter.gcjointoperationsdk.image;

/**
 * Outcome of one image load: shown, or the error image was set instead.
 */
public interface ImageLoadCallback {
    /**
     * Called on the main thread, after the view has been updated.
     */
    void onSuccess();

    void onError();
}
