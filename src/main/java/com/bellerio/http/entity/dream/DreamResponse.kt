/*
 * Wraps an optional DreamInfo payload in a mutable data field that defaults to null.
 */
package com.bellerio.http.entity.dream

class DreamResponse(var data: DreamInfo? = null)
