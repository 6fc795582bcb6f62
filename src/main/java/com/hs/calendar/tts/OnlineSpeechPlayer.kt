/*
 * Speaks text through the Baidu online TTS engine and tracks whether speech is in progress.
 * initialize hands engine setup to ThreadUtils.runInBackground. Setup configures the singleton
 * SpeechSynthesizer and attaches a listener. The listener sets the speaking flag when synthesis
 * starts, clears it on speech finish or error, and forwards each event to the callback held by
 * SpeechPlayer. The control methods reach the synthesizer through safe calls, so while it is null
 * they do nothing, and any exception they raise clears the flag and reports onError.
 */
package com.hs.calendar.tts

import android.content.Context
import com.baidu.tts.client.SpeechError
import com.baidu.tts.client.SpeechSynthesizer
import com.baidu.tts.client.SpeechSynthesizerListener
import com.baidu.tts.client.TtsMode
import com.rj.util.thread.ThreadUtils

/**
 * 在线语音播放工具类
 * 基于百度 TTS
 */
class OnlineSpeechPlayer : SpeechPlayer() {

    /** 语音合成引擎 */
    private var synthesizer: SpeechSynthesizer? = null

    /** 播放状态 */
    private var speaking = false

    /**
     * The player is passed in explicitly so the listener object can write its flag and read its
     * callback. The callback is looked up at each event, so one set after initialization is still
     * reached. A failure anywhere in setup, including initTts, leaves speaking false and reports
     * onError, and synthesizer may already hold the instance by then.
     */
    private fun initSynthesizer(player: OnlineSpeechPlayer, context: Context?) {
        runCatching {
            synthesizer = SpeechSynthesizer.getInstance()
            synthesizer?.let {
                it.setContext(context)
                it.setAppId("YOUR_APP_ID")
                it.setApiKey(
                    "YOUR_API_KEY",
                    "YOUR_SECRET_KEY"
                )
                // 音色
                it.setParam(SpeechSynthesizer.PARAM_SPEAKER, "0")
                // 音量
                it.setParam(SpeechSynthesizer.PARAM_VOLUME, "8")
                // 语速
                it.setParam(SpeechSynthesizer.PARAM_SPEED, "6")
                // 语调
                it.setParam(SpeechSynthesizer.PARAM_PITCH, "4")
                it.setSpeechSynthesizerListener(
                    object : SpeechSynthesizerListener {
                        // The flag turns true at synthesis start, not in onSpeechStart, so
                        // isSpeaking reports true while audio is still being prepared.
                        override fun onSynthesizeStart(utteranceId: String) {
                            player.speaking = true
                            player.getCallback()?.let{callback ->
                                callback.onSpeechStart()
                            }
                        }

                        override fun onSynthesizeDataArrived(
                            utteranceId: String,
                            utterance: ByteArray,
                            i: Int,
                            i1: Int
                        ) {
                        }

                        override fun onSynthesizeFinish(utteranceId: String) {}
                        override fun onSpeechStart(utteranceId: String) {}
                        override fun onSpeechProgressChanged(utteranceId: String, v: Int) {}
                        override fun onSpeechFinish(utteranceId: String) {
                            player.speaking = false
                            player.getCallback()?.let{callback ->
                                callback.onSpeechFinish()
                            }
                        }

                        override fun onError(utteranceId: String, speechError: SpeechError) {
                            player.speaking = false
                            player.getCallback()?.let{
                                    callback ->
                                    callback.onError()
                                }
                        }
                    })
                // Called after the parameters and listener are set, so the engine starts with this
                // configuration and listener in place.
                it.initTts(TtsMode.ONLINE)
            }
        }.onFailure {
            player.speaking = false
            player.getCallback()?.let{
                    callback ->
                    callback.onError()
                }
        }
    }

    override fun initialize(context: Context?) {
        ThreadUtils.runInBackground {
            this@OnlineSpeechPlayer.initSynthesizer(this@OnlineSpeechPlayer, context)
        }
    }

    /**
     * After release the synthesizer is null, so every other call becomes a no-op until initialize
     * runs again; if release throws, the reference is kept.
     */
    override fun release() {
        runCatching {
            synthesizer?.release()
            synthesizer = null
        }.onFailure {
            speaking = false
            getCallback()?.let{
                    callback ->
                    callback.onError()
                }
        }
    }

    /**
     * Null or blank text is ignored. Stored text from setText is appended when it is not blank:
     * speak("Hello") with stored text " world" sends "Hello world", while with stored text null or
     * blank only "Hello" is sent.
     */
    override fun speak(text: String?) {
        text?.let {
            it.takeIf { t -> t.isNotBlank() }
        }?.run {
            runCatching {
                getText()?.let { t ->
                    if (t.isBlank()) {
                        synthesizer?.speak(this)
                    } else {
                        synthesizer?.speak(this + t)
                    }
                } ?: synthesizer?.speak(this)
            }.onFailure {
                speaking = false
                getCallback()?.let{
                        callback ->
                        callback.onError()
                    }
            }
        }
    }

    /**
     * pause and resume leave the speaking flag untouched here, so isSpeaking keeps its last value
     * while paused.
     */
    override fun pause() {
        runCatching {
            synthesizer?.pause()
        }.onFailure {
            speaking = false
            getCallback()?.let{
                    callback ->
                    callback.onError()
                }
        }
    }

    override fun resume() {
        runCatching {
            synthesizer?.resume()
        }.onFailure {
            speaking = false
            getCallback()?.let{
                    callback ->
                    callback.onError()
                }
        }
    }

    /**
     * Clears the flag directly rather than waiting for a listener event.
     */
    override fun stop() {
        runCatching {
            synthesizer?.stop()
            speaking = false
        }.onFailure {
            speaking = false
            getCallback()?.let{
                callback ->
                callback.onError()
            }
        }
    }

    override fun isSpeaking(): Boolean {
        return speaking
    }

}
