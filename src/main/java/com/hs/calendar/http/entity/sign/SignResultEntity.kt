/*
 * Sign-in result that may carry a motto with a picture url and text.
 */
package com.hs.calendar.http.entity.sign

/**
 * 签到结果
 */
class SignResultEntity(var thingResult: ThingResult? = null) {

    class ThingResult(var motto: Motto? = null)

    class Motto(var picUrl: String? = null, var text: String? = null)
}
