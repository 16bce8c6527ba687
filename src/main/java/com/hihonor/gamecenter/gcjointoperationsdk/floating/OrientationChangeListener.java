/*
 * Turns device rotation callbacks into a floating-layer FloatConfig JSON for one activity. Each
 * callback classes the rotation as 2 for 90 or 270 degrees and 1 otherwise, reads the real screen
 * size again and orders the sides to suit that value. It then hands the JSON to JointServiceHelper
 * through applyOrientationLayer, which applies its own checks before sending.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.floating;

import android.app.Activity;
import android.content.Context;

import com.hihonor.gamecenter.gcjointoperationsdk.utils.DeviceUtils;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.JsonUtils;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.OrientationUtils;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.SdkPreferences;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;

public final class OrientationChangeListener implements OrientationUtils.RotationCallback
{
    final Activity activity;

    OrientationChangeListener(Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRotationChanged(int orientation)
    {
        // Starts at 2; any rotation other than 90 or 270, including 0 and 180, switches it to 1.
        int screenOrientation = 2;
        GCLog.Companion.i("GCJointServiceHelper", "orientation == " + orientation);
        if (orientation != OrientationUtils.INSTANCE.getRotation270() && orientation != OrientationUtils.INSTANCE.getRotation90())
        {
            GCLog.Companion.i("GCJointServiceHelper", "else-----change--Orientation--bottom");
            screenOrientation = 1;
        }
        else
        {
            GCLog.Companion.i("GCJointServiceHelper", "else-----change--Orientation--center");
        }

        int width = DeviceUtils.INSTANCE.getScreenRealWidth((Context)activity);
        int height = DeviceUtils.INSTANCE.getScreenRealHeight((Context)activity);
        GCLog.Companion.i("GCJointServiceHelper", "width == " + width + " ;;height == " + height + " ");
        int calculateWidth;
        int calculateHeight;
        // Swap the sides when they do not match the target orientation
        if (2 == screenOrientation ? height > width : width > height)
        {
            // Example: a real size of 1080 by 2400 with rotation 90 gives value 2 with height
            // above width, so the values are swapped to 2400 by 1080. With rotation 0 the same
            // size is kept as is.
            calculateHeight = width;
            calculateWidth = height;
        } else
        {
            calculateWidth = width;
            calculateHeight = height;
        }

        GCLog.Companion.i("GCJointServiceHelper", "calculateWidth == " + calculateWidth + " ;;calculateHeight == " + calculateHeight + "   ;;screenOrientation == " + screenOrientation + " ");

        JsonUtils manager = JsonUtils.INSTANCE;
        // The last argument is true here, where onClickFloatingWindow passes false.
        String json = manager.toJson(new FloatConfig(SdkPreferences.instance.getRetryCount(), calculateWidth, calculateHeight, screenOrientation, true));
        GCLog.Companion.i("GCJointServiceHelper", "initScreenOrientation  json -> " + json);

        JointServiceHelper.applyOrientationLayer(JointServiceHelper.instance, json);
    }
}
