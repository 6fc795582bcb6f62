/*
 * Detects ROMs by loading the system partition's build.prop as Java Properties and checking for
 * marker keys. isFlymeRom also falls back to the build display string.
 */
package com.hs.calendar.utils

import android.os.Build
import android.os.Environment
import java.io.File
import java.io.FileInputStream
import java.util.Locale
import java.util.Properties

fun isFlymeRom(): Boolean {
    // The display string is lowercased with the default locale before the substring match; a null
    // DISPLAY yields false.
    return hasBuildProp(
        "persist.sys.use.flyme.icon",
        "ro.meizu.setupwizard.flyme",
        "ro.flyme.published"
    ) || Build.DISPLAY?.lowercase(Locale.getDefault())?.contains("flyme") == true
}

fun isMiuiRom(): Boolean {
    return hasBuildProp(
        "ro.miui.ui.version.code",
        "ro.miui.ui.version.name",
        "ro.miui.internal.storage"
    )
}

/**
 * Rereads the file on each call. Any key that is present counts, whatever its value, and any read
 * or parse failure counts as absent.
 */
private fun hasBuildProp(vararg keys: String): Boolean {
    if (keys.isEmpty()) return false
    var inputStream: FileInputStream? = null
    return try {
        val file =
            File(Environment.getRootDirectory(), "build.prop")
        inputStream = FileInputStream(file)
        val properties = Properties()
        properties.load(inputStream)
        keys.any { properties.getProperty(it) != null }
    } catch (e: Throwable) {
        false
    } finally {
        try {
            inputStream?.close()
        } catch (e: Throwable) {
        }
    }
}
