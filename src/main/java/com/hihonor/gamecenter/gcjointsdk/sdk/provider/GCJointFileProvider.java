/*
 * Empty final subclass marked @Keep giving FileProviderCompat a class name in this package.
 */
package com.hihonor.gamecenter.gcjointsdk.sdk.provider;

import com.hihonor.gamecenter.gamesdk.sdk.FileProviderCompat;
import com.hihonor.gamecenter.gcjointsdk.annotation.Keep;

@Keep
public final class GCJointFileProvider extends FileProviderCompat {
}
