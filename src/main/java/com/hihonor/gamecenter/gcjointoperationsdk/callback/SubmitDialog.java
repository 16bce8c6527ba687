package com.hihonor.gamecenter.gcjointoperationsdk.callback;

/**
 * The dialog a submit came from; setSubmitting(true) lets the user submit again.
 */
public interface SubmitDialog {
    void setSubmitting(boolean submitting);
}
