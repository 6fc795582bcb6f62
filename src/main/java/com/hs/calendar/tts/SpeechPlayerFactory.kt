/*
 * Creates the speech player for a mode and remembers the last one created. Each call replaces
 * currentPlayer: MODE_ONLINE yields a fresh OnlineSpeechPlayer, any other mode sets it to null,
 * and the previous player is not released here.
 */
package com.hs.calendar.tts

/**
 * 语音播放工厂
 */
object SpeechPlayerFactory {

    /** 在线播放 */
    const val MODE_ONLINE = 1

    /** 当前播放器 */
    private var currentPlayer: SpeechPlayer? = null

    /**
     * 创建播放器
     *
     * @param mode 播放方式
     */
    fun createPlayer(mode: Int): SpeechPlayer? {
        when (mode) {
            MODE_ONLINE -> {
                currentPlayer = OnlineSpeechPlayer()
            }

            else -> currentPlayer = null
        }
        return currentPlayer
    }

    /**
     * 获取当前播放器
     */
    fun getPlayer(): SpeechPlayer? {
        return currentPlayer
    }
}
