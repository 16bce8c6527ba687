/*
 * A ContentProvider used only for its onCreate, which hands the application to GCJointSdk when
 * Android creates the provider during process start. query and getType return null, insert returns
 * null, and delete and update return 0, so no data is ever served.
 */
package com.hihonor.gamecenter.gamesdk.sdk.provider

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import com.hihonor.gamecenter.gcjointsdk.sdk.GCJointSdk

class InitProvider : ContentProvider() {

    override fun onCreate(): Boolean {
        // Throws NullPointerException when context is null and ClassCastException when it is not
        // an Application instance.
        val application = context as Application?
            ?: throw java.lang.NullPointerException("null cannot be cast to non-null type android.app.Application")
        GCJointSdk.setApplication(application)
        // Returning true tells Android the provider loaded successfully.
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        return 0
    }
}
