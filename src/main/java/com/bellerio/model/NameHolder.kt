/*
 * Holds one mutable name that may be null.
 */
package com.bellerio.model

class NameHolder(var name: String?)
