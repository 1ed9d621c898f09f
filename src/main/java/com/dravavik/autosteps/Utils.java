/*
 * One shared instance owns the text-to-speech engine. setService must come before initTTS, and
 * onInit marks the engine usable once US English is available. say speaks only while speaking is
 * switched on and the engine is usable.
 */
package com.dravavik.autosteps;

import android.app.Service;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * The pedometer's voice (text to speech, when speaking is turned on) and its clock.
 */
public class Utils implements TextToSpeech.OnInitListener {

    private static Utils instance;

    private Service mService;
    private TextToSpeech mTts;
    private boolean mSpeak;
    private boolean mSpeakingEngineAvailable;

    public static synchronized Utils getInstance() {
        if (instance == null) {
            instance = new Utils();
        }
        return instance;
    }

    public void setService(Service service) {
        mService = service;
    }

    public void initTTS() {
        // Does nothing without a service or when an engine already exists.
        if (mTts == null && mService != null) {
            mTts = new TextToSpeech(mService, this);
        }
    }

    public void shutdownTTS() {
        // Cleared first so say stops at once.
        mSpeakingEngineAvailable = false;
        if (mTts != null) {
            mTts.shutdown();
            mTts = null;
        }
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS && mTts != null) {
            int result = mTts.setLanguage(Locale.US);
            // Stays false on failure or when US English data is missing or unsupported.
            mSpeakingEngineAvailable = result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED;
        }
    }

    public void setSpeak(boolean speak) {
        mSpeak = speak;
    }

    public boolean isSpeakingEnabled() {
        return mSpeak;
    }

    public boolean isSpeakingNow() {
        return mTts != null && mTts.isSpeaking();
    }

    public void say(String text) {
        if (mSpeak && mSpeakingEngineAvailable && mTts != null) {
            // QUEUE_ADD queues the text behind what is being said; the text also serves as the
            // utterance id.
            mTts.speak(text, TextToSpeech.QUEUE_ADD, null, text);
        }
    }

    public static long currentTimeInMillis() {
        return System.currentTimeMillis();
    }
}
