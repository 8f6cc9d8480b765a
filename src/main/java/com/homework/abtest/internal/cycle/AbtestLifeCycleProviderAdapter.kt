/*
 * Provides a ContentProvider base whose data operations all do nothing, so a subclass only has to
 * override the parts it needs. onCreate reports success, query, getType and insert return null,
 * and delete and update return -1 instead of a row count. As the class comment notes, it only runs
 * when declared in the AndroidManifest.
 */
package com.homework.abtest.internal.cycle

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

/**
 * 注意要这个打开需要在AndroidManifest中配置
 */
internal abstract class AbtestLifeCycleProviderAdapter : ContentProvider() {
    override fun onCreate(): Boolean {
        return true
    }

    override fun query(
        uri: Uri, projection: Array<String?>?, selection: String?,
        selectionArgs: Array<String?>?, sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String?>?): Int {
        return -1
    }

    override fun update(
        uri: Uri, values: ContentValues?, selection: String?,
        selectionArgs: Array<String?>?
    ): Int {
        return -1
    }
}
