/*
 * Holds a nullable video unlock config and an integer switch defaulting to -1.
 */
package com.hs.calendar.http.entity

class DreamEntity(
        var videoUnlockConfig: VideoUnlockEntity? = null,
        var mobAdBigImgSwitch:Int=-1,
)
