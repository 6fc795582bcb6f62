/*
 * Gives content URIs for app files through FileProvider, using the package name plus
 * ".fileprovider" as the authority.
 */
package com.bellerio.utils;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class CalendarFileProvider extends FileProvider {

    public static Uri getFileUri(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
