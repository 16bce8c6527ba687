package com.hihonor.gamecenter.gamesdk.sdk;

import androidx.core.content.FileProvider;

/**
 * The SDK's file provider: content URIs for files it shares with other apps, such as a downloaded
 * APK handed to the package installer. Paths come from the provider's meta-data in the manifest.
 */
public class FileProviderCompat extends FileProvider {
}
