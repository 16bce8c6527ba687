/*
 * Empty final subclass marked @Keep that exposes FileProviderCompat's behavior under a class name
 * in the fallback package.
 */
package com.hihonor.gamecenter.gcjointsdk.sdk.fallback.provider;

import com.hihonor.gamecenter.gamesdk.sdk.FileProviderCompat;
import com.hihonor.gamecenter.gcjointsdk.annotation.Keep;

@Keep
public final class GCJointFileProvider extends FileProviderCompat {
}
