/*
 * Bundles an optional video-unlock config with mobAdBigImgSwitch, which defaults to -1.
 */
package com.bellerio.http.entity

class DreamEntity @JvmOverloads constructor(var videoUnlockConfig: VideoUnlockEntity? = null, var mobAdBigImgSwitch: Int = -1)
