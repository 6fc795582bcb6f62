/*
 * Holds the text and callback that a concrete speech player reads, and declares the lifecycle it
 * must implement: initialize, speak, pause, resume, stop, release and isSpeaking. The public
 * setters and their protected counterparts write the same two fields.
 */
package com.hs.calendar.tts

import android.content.Context

/**
 * 语音播放抽象类
 */
abstract class SpeechPlayer {

    /** 播放文本 */
    private var text: String? = null

    /** 播放回调 */
    private var callback: SpeechCallback? = null

    /**
     * 获取当前播放文本
     */
    protected fun getText(): String? {
        // OnlineSpeechPlayer.speak appends this value to the text it is given when it is not
        // blank.
        return text
    }

    /**
     * 设置播放文本
     */
    fun setText(text: String?) {
        this.text = text
    }

    /**
     * 更新播放文本
     */
    protected fun applyText(text: String?) {
        this.text = text
    }

    /**
     * 设置播放回调
     */
    fun setCallback(callback: SpeechCallback?) {
        this.callback = callback
    }

    /**
     * 获取当前播放回调
     */
    protected fun getCallback(): SpeechCallback? {
        // Subclasses read this at each event, so replacing the callback affects only later events.
        return callback
    }

    /**
     * 绑定播放回调
     */
    protected fun bindCallback(callback: SpeechCallback?) {
        this.callback = callback
    }

    /**
     * 播放器初始化
     *
     * @param context 上下文
     */
    abstract fun initialize(context: Context?)

    /**
     * 取消初始化：销毁引擎相关资源
     */
    abstract fun release()

    /**
     * 播放
     *
     * @param text 播报文字
     */
    abstract fun speak(text: String?)

    /**
     * 暂停播放
     */
    abstract fun pause()

    /**
     * 恢复播放
     */
    abstract fun resume()

    /**
     * 结束播放
     */
    abstract fun stop()

    /**
     * 是否正在播放
     */
    abstract fun isSpeaking(): Boolean
}
