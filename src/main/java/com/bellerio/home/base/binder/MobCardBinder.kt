/*
 * Inherits all holder creation and binding from MobFallbackBinder; only its class differs.
 */
package com.bellerio.home.base.binder

class MobCardBinder : MobFallbackBinder()
