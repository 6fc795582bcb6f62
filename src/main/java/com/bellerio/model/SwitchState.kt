/*
 * Holds one mutable Boolean enabled flag that must be set at construction.
 */
package com.bellerio.model

class SwitchState(var enabled: Boolean)
