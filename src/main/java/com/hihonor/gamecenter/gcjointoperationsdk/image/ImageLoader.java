/*
 * Each call to with() returns a fresh loader whose load, placeholder and error calls only store
 * values; into() then does the work. When there is a URL, the download and decode run as one task
 * on the IO executor, and the result goes through deliver, which posts to the main thread. That
 * step sets the bitmap or the error image, then tells the callback. An empty URL takes the same
 * deliver path with no bitmap, so it always ends as an error.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.MultipleExecutor2;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;

import java.lang.ref.WeakReference;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.Nullable;

/**
 * Loads a network image into an ImageView: the placeholder shows at once, the picture is fetched
 * and decoded off the main thread, and the error image is set when that fails.
 */
public final class ImageLoader {
    public static final int DEFAULT_PLACEHOLDER = R.drawable.ops_image_placeholder;
    private static final String TAG = "ImageLoader";
    /**
     * One client is shared by every load, so all downloads share its connection pool.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * Bound to the main looper, so deliver touches the view on the UI thread whichever thread
     * produced the result.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    @Nullable
    private String url;
    /**
     * Zero, the default, means no placeholder was chosen; errorRes uses zero the same way for the
     * error image.
     */
    private int placeholderRes;
    private int errorRes;

    private ImageLoader() {
    }

    public static ImageLoader with(@Nullable Context context) {
        return new ImageLoader();
    }

    public ImageLoader load(@Nullable Context context, @Nullable String url) {
        this.url = url;
        return this;
    }

    public ImageLoader placeholder(int resId) {
        this.placeholderRes = resId;
        return this;
    }

    public ImageLoader error(int resId) {
        this.errorRes = resId;
        return this;
    }

    public void into(@Nullable ImageView imageView) {
        into(imageView, null);
    }

    public void into(@Nullable ImageView imageView, @Nullable ImageLoadCallback callback) {
        if (imageView == null) {
            return;
        }
        if (placeholderRes != 0) {
            imageView.setImageResource(placeholderRes);
        }
        String target = url;
        // A null or empty URL skips the network: the error image, if any, is posted and onError is
        // called.
        if (TextUtils.isEmpty(target)) {
            deliver(new WeakReference<>(imageView), null, callback);
            return;
        }
        // The weak reference keeps a slow download from holding the view and its activity; if the
        // view is collected, only the image step is skipped and the callback still runs.
        WeakReference<ImageView> ref = new WeakReference<>(imageView);
        MultipleExecutor2.INSTANCE.executeIOTask(() -> deliver(ref, fetch(target), callback));
    }

    @Nullable
    private static Bitmap fetch(String target) {
        // try-with-resources closes the response on every path; a non-2xx status, a missing body
        // or bytes that BitmapFactory cannot decode all yield null, which counts as failure.
        try (Response response = CLIENT.newCall(new Request.Builder().url(target).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return null;
            }
            byte[] bytes = body.bytes();
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            GCLog.Companion.e(TAG, "load " + target + " failed: " + e.getMessage());
            return null;
        }
    }

    private void deliver(WeakReference<ImageView> ref, @Nullable Bitmap bitmap, @Nullable ImageLoadCallback callback) {
        // errorRes is read when this runs, not when into was called.
        MAIN.post(() -> {
            ImageView view = ref.get();
            if (view != null) {
                if (bitmap != null) {
                    view.setImageBitmap(bitmap);
                } else if (errorRes != 0) {
                    view.setImageResource(errorRes);
                }
            }
            if (callback != null) {
                if (bitmap != null) {
                    callback.onSuccess();
                } else {
                    callback.onError();
                }
            }
        });
    }
}
