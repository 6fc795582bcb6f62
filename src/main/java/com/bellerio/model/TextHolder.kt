/*
 * Holds one mutable String text that may be null.
 */
package com.bellerio.model

class TextHolder(var text: String?)
