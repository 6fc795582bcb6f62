package com.bellerio.update

import android.app.Application
import android.content.Context

/**
 * An app-update backend, as UpdateManager implements it.
 */
interface AppUpdateImpl {
    fun init(application: Application?)

    fun checkAppUpdate(context: Context?, showDownloaderProgress: Boolean)

    fun checkAppUpdateOnly(context: Context?, callback: CheckUpdateCallback?)
}
