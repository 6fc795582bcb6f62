/*
 * Receives the start, the finish and an error of speech output.
 */
package com.hs.calendar.tts

interface SpeechCallback {
    fun onSpeechStart()

    fun onSpeechFinish()

    fun onError()
}
