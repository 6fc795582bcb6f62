/*
 * Holds a mutable Int page that is -1 when none is passed.
 */
package com.bellerio.model

class PageIndex(var page: Int = -1)
