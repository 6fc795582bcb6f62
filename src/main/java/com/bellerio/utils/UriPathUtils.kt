/*
 * Turns a content or file Uri into a filesystem path so getFileSize can read the file's length.
 * getFilePath decodes the document id of document URIs from the external-storage, downloads and
 * media providers. For other URIs it queries the data column of content URIs or takes the path of
 * file URIs. queryDataColumn does the ContentResolver lookup. Every failure or unknown case yields
 * null, which getFileSize turns into 0.
 */
package com.bellerio.utils

import android.content.ContentUris
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import com.rj.base.BaseApplication
import java.io.File

private fun queryDataColumn(uri: Uri?, selection: String?, selectionArgs: Array<String>?): String? {
    if (uri == null) {
        return null
    }
    val projection = arrayOf(MediaStore.Images.Media.DATA)
    var cursor: Cursor? = null
    return try {
        cursor = BaseApplication.getContext().contentResolver.query(
            uri,
            projection,
            selection,
            selectionArgs,
            null
        )
        if (cursor != null && cursor.moveToFirst()) {
            // getColumnIndexOrThrow throws when the column is missing instead of returning -1; the
            // catch below turns that into null.
            val columnIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
            if (columnIndex > -1) cursor.getString(columnIndex) else null
        } else null
    } catch (_: Exception) {
        null
    } finally {
        // The cursor is closed in finally whether the query found a row, found none or threw.
        cursor?.close()
    }
}

@Suppress("DEPRECATED")
private fun getFilePath(uri: Uri?): String? {
    if (uri == null) {
        return null
    }
    try {
        if (DocumentsContract.isDocumentUri(BaseApplication.getContext(), uri)) {
            //如果document类型的uri,则通过document id来进行处理
            val docId = DocumentsContract.getDocumentId(uri)
            if (docId.isNullOrBlank()) {
                return null
            }
            val authority = uri.authority
            if ("com.android.externalstorage.documents".equals(authority, true)) {
                // An id such as "primary:Download/a.txt" maps to the external storage root plus
                // "/Download/a.txt"; ids on other volumes fall through and return null.
                val arraySegment = docId.split(":")
                if ("primary".equals(arraySegment[0], true)) {
                    return Environment.getExternalStorageDirectory().toString() + "/" + arraySegment[1]
                }
            } else if ("com.android.providers.downloads.documents".equals(authority, true)) {
                // The downloads document id must parse as a Long; a non-numeric id throws
                // NumberFormatException, which is caught below, so the result is null.
                val contentUri = ContentUris.withAppendedId(
                    Uri.parse("content://downloads/public_downloads"), docId.toLong()
                )
                return queryDataColumn(contentUri, null, null)
            } else if ("com.android.providers.media.documents".equals(authority, true)) {
                val split = docId.split(":")
                val type = split[0]
                var contentUri: Uri? = null
                if ("image".equals(type, true)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                } else if ("video".equals(type, true)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                } else if ("audio".equals(type, true)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                }

                // For an id such as "image:42" the row with _id 42 is looked up in the images
                // table; an unknown type leaves contentUri null, and queryDataColumn then returns
                // null.
                return queryDataColumn(contentUri, "_id=?", arrayOf(split[1]))
            }
        } else {
            if ("content".equals(uri.scheme, true)) {
                return queryDataColumn(uri, null, null)
            } else if ("file".equals(uri.scheme, true)) {
                return uri.path
            }
        }

    } catch (_: Exception) {

    }
    return null
}

fun getFileSize(uri: Uri?): Long {
    uri ?: return 0L
    val path = getFilePath(uri)
    if (path.isNullOrBlank()) {
        return 0L
    }
    val file = File(path)
    // Directories and missing files give 0, the same as an unresolvable Uri, so 0 does not tell an
    // empty file apart from a failure.
    if (file.exists() && file.isFile) {
        return file.length()
    }
    return 0L
}
