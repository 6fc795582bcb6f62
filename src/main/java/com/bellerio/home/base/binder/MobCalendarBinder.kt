/*
 * Reuses MobFallbackBinder's holder creation and binding unchanged, under its own type.
 */
package com.bellerio.home.base.binder

import android.content.Context

class MobCalendarBinder : MobFallbackBinder() {

    fun preload(context: Context?, adId: String?) {
    }
}
