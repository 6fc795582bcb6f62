// Stand-in for Baidu TTS's com.baidu.tts.client.SpeechSynthesizer: speak plays nothing audible and reports
// start and finish on the main thread.
package com.baidu.tts.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SpeechSynthesizer {
    public static final String PARAM_SPEAKER = "per";
    public static final String PARAM_VOLUME = "vol";
    public static final String PARAM_SPEED = "spd";
    public static final String PARAM_PITCH = "pit";
    private static final SpeechSynthesizer INSTANCE = new SpeechSynthesizer();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SpeechSynthesizerListener listener;
    private int utterance;
    /**
     * The text last handed to speak, which a device would read out.
     */
    public static volatile String lastText;

    public static SpeechSynthesizer getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
    }

    public int setAppId(String appId) {
        return 0;
    }

    public int setApiKey(String apiKey, String secretKey) {
        return 0;
    }

    /**
     * Ignored here, so speaker, volume, speed and pitch change nothing.
     */
    public int setParam(String key, String value) {
        return 0;
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public int initTts(TtsMode mode) {
        return 0;
    }

    /**
     * Nothing is synthesised or played: one main-thread post fires start, finish and progress 100
     * at once, with no data callbacks, unlike Baidu's engine.
     */
    public int speak(String text) {
        lastText = text;
        final String id = String.valueOf(utterance++);
        final SpeechSynthesizerListener l = listener;
        if (l != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    l.onSynthesizeStart(id);
                    l.onSynthesizeFinish(id);
                    l.onSpeechStart(id);
                    l.onSpeechProgressChanged(id, 100);
                    l.onSpeechFinish(id);
                }
            });
        }
        return 0;
    }

    public int pause() {
        return 0;
    }

    public int resume() {
        return 0;
    }

    public int stop() {
        return 0;
    }

    public int release() {
        return 0;
    }
}
