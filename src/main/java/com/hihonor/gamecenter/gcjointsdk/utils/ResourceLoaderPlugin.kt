@file:JvmName("ResourceLoaderPluginKt")

package com.hihonor.gamecenter.gcjointsdk.utils

import android.content.Context

/**
 * Kotlin forms of the name lookups in ResourceLoaderKt: as extensions of a context and as plain
 * functions taking it.
 */
fun Context?.getLayoutIdPlugin(resName: String): Int = ResourceLoaderKt.getLayoutIdPlugin(this, resName)

fun Context?.getPluginStringId(resName: String): Int = ResourceLoaderKt.getPluginStringId(this, resName)

/**
 * The JvmName keeps these from clashing on the JVM with the extension forms above, which compile
 * to the same parameter types.
 */
@JvmName("layoutIdPlugin")
fun getLayoutIdPlugin(context: Context?, resName: String): Int = ResourceLoaderKt.getLayoutIdPlugin(context, resName)

@JvmName("pluginStringId")
fun getPluginStringId(context: Context?, resName: String): Int = ResourceLoaderKt.getPluginStringId(context, resName)
