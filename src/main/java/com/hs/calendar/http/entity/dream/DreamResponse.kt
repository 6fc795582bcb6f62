/*
 * Wraps one nullable DreamInfo under data, null by default.
 */
package com.hs.calendar.http.entity.dream

class DreamResponse (
         var data: DreamInfo?=null
)
