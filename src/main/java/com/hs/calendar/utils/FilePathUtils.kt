/*
 * Resolves a content, document or file Uri to a filesystem path so that getFileSize can read the
 * file's length. getPathFromUri chooses a route by document-provider authority or by scheme. For
 * the MediaStore-backed routes it asks queryDataColumn to read the DATA column through the
 * application context's ContentResolver. Any failure along the way becomes null. getFileSize turns
 * a null or blank path, or a path that is not an existing regular file, into 0.
 */
package com.hs.calendar.utils

import android.content.ContentUris
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import com.rj.base.BaseApplication
import java.io.File

/**
 * Returns the DATA column of the first matching row. It returns null for a null uri, a null
 * cursor, an empty result or any exception, and the finally block closes the cursor in every case.
 */
private fun queryDataColumn(
    uri: Uri?,
    selection: String?,
    selectionArgs: Array<String>?
): String? {
    if (uri == null) return null
    var cursor: Cursor? = null
    return try {
        cursor = BaseApplication.getContext().contentResolver.query(
            uri, arrayOf(MediaStore.Files.FileColumns.DATA),
            selection, selectionArgs, null
        )
        if (cursor != null && cursor.moveToFirst()) {
            val columnIndex =
                cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)
            if (columnIndex > -1) cursor.getString(columnIndex) else null
        } else null
    } catch (e: Exception) {
        null
    } finally {
        cursor?.close()
    }
}

fun getFileSize(uri: Uri?): Long {
    if (uri == null) return 0L

    val path = getPathFromUri(uri)
    if (path.isNullOrBlank()) {
        return 0L
    }
    val file = File(path)
    if (file.isFile && file.exists()) {
        return file.length()
    }
    return 0L
}

private fun getPathFromUri(uri: Uri?): String? {
    if (uri == null) return null
    return try {
        when {
            // Document URIs are checked first, so a content-scheme document URI is resolved by its
            // authority and never reaches the generic content branch below. Other content URIs
            // query DATA directly, and file URIs return their path.
            DocumentsContract.isDocumentUri(BaseApplication.getContext(), uri) -> {
                val docId = DocumentsContract.getDocumentId(uri)
                if (docId.isNullOrBlank()) return null
                val authority = uri.authority
                when {
                    "com.android.externalstorage.documents".equals(authority, true) -> {
                        // The part before the first colon must be primary, and the part after it
                        // is appended to the external storage directory. An id with no colon fails
                        // on split[1], which the outer catch turns into null.
                        val split = docId.split(":")
                        if ("primary".equals(split[0], true)) {
                            "${Environment.getExternalStorageDirectory()}/${split[1]}"
                        } else null
                    }

                    "com.android.providers.downloads.documents".equals(authority, true) -> {
                        // The document id must parse as a number; a non-numeric id makes toLong
                        // throw, which ends as null.
                        val contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"),
                            docId.toLong()
                        )
                        queryDataColumn(contentUri, null, null)
                    }

                    "com.android.providers.media.documents".equals(authority, true) -> {
                        val split = docId.split(":")

                        // Types other than image, video or audio give a null uri, which
                        // queryDataColumn returns as null. For the other types, the id after the
                        // colon picks the row through the _id=? selection.
                        val contentUri = when {
                            "image".equals(split[0], true) ->
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI

                            "video".equals(split[0], true) ->
                                MediaStore.Video.Media.EXTERNAL_CONTENT_URI

                            "audio".equals(split[0], true) ->
                                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI

                            else -> null
                        }

                        queryDataColumn(contentUri, "_id=?", arrayOf(split[1]))

                    }

                    else -> null
                }
            }

            "content".equals(uri.scheme, true) -> queryDataColumn(uri, null, null)
            "file".equals(uri.scheme, true) -> uri.path
            else -> null
        }
    } catch (e: Exception) {
        null
    }
}
