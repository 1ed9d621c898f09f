/*
 * Simulates presses of media keys and volume buttons so the app currently playing audio can be
 * controlled from here. Each transport method refreshes eventtime and builds a down-then-up
 * KeyEvent pair with that time. It delivers both through AudioManager.dispatchMediaKeyEvent on API
 * 19 and later, or as ordered ACTION_MEDIA_BUTTON broadcasts before that. Play/pause and stop
 * consult isMusicActive to choose what to send, while previous and next always send. getInstance
 * lazily creates one shared instance, though the public constructor can also create separate ones.
 */
package com.dravavik.bledemo;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.SystemClock;
import android.view.KeyEvent;

import java.util.List;

public class MusicPlaybackControl {
    /**
     * Shared instance created by the first getInstance call; the Context passed then stays held
     * while this static field refers to the instance.
     */
    private static MusicPlaybackControl instance;
    private Context mContext;
    private static final String TAG = "MusicPlaybackControl";
    private AudioManager audioManager;
    /**
     * Used as both downTime and eventTime of every synthesized key. init sets it from
     * uptimeMillis, and each transport method refreshes it before sending, so the down and up
     * events of one press share a timestamp.
     */
    private long eventtime = 0;

    /**
     * Stores the context and runs init, which must happen before any control method because they
     * all use audioManager.
     */
    public MusicPlaybackControl (Context context)
    {
        mContext = context;
        init();
    }

    /**
     * Double-checked creation: the unlocked test skips the lock once the instance exists, and the
     * test inside the lock stops two threads that both saw null from each creating one. Contexts
     * passed on later calls are ignored.
     */
    public static MusicPlaybackControl  getInstance(Context context)
    {
        if (instance == null) {
            synchronized(MusicPlaybackControl .class) {
                if (instance == null) {
                    instance = new MusicPlaybackControl (context);
                }
            }
        }

        return instance;
    }

    private void init () {
        eventtime = SystemClock.uptimeMillis();
        audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Turns an implicit broadcast into one explicit copy per matching receiver, setting each
     * copy's component from that receiver's package and class name; if nothing matches, nothing is
     * sent.
     */
    private static void sendImplicitBroadcast(Context ctxt, Intent i) {
        PackageManager pm=ctxt.getPackageManager();
        List<ResolveInfo> matches=pm.queryBroadcastReceivers(i, 0);

        for (ResolveInfo resolveInfo : matches) {
            Intent explicit=new Intent(i);

            ComponentName cn=
                    new ComponentName(resolveInfo.activityInfo.applicationInfo.packageName, resolveInfo.activityInfo.name);

            explicit.setComponent(cn);
            ctxt.sendBroadcast(explicit);
        }
    }

    public void playPauseMusic() {

        // Returns without sending when eventtime is zero or negative; init sets it to the current
        // uptime, so this guard normally passes.
        if (eventtime <= 0) return;
        eventtime = SystemClock.uptimeMillis();
        // isMusicActive picks the key: any active music gets PAUSE, otherwise PLAY is sent, so
        // repeated calls toggle playback.
        if (audioManager.isMusicActive()) {
            // Pause the music
            // KEYCODE_MEDIA_PAUSE	127
            Intent downIntentPause = new Intent(Intent.ACTION_MEDIA_BUTTON, null);
            KeyEvent downEventPause = new KeyEvent(eventtime,  eventtime,  KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE,  0);

            downIntentPause.putExtra(Intent.EXTRA_KEY_EVENT, downEventPause);

            // From API 19 (KITKAT) the event goes to AudioManager, which delivers it as if the key
            // had been pressed; older levels send the intent as an ordered broadcast instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                audioManager.dispatchMediaKeyEvent(downEventPause);
            }else{
                mContext.sendOrderedBroadcast(downIntentPause, null);
            }




            // The up event completes the press started above; both events carry the same
            // eventtime, so the press has zero duration.
            Intent upIntentPause = new Intent(Intent.ACTION_MEDIA_BUTTON, null);
            KeyEvent upEventPause = new KeyEvent(eventtime,  eventtime,  KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PAUSE,  0);

            upIntentPause.putExtra(Intent.EXTRA_KEY_EVENT, upEventPause);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                audioManager.dispatchMediaKeyEvent(upEventPause);
            }else{
                mContext.sendOrderedBroadcast(upIntentPause, null);
            }


        } else {
            // Play the music
            // KEYCODE_MEDIA_PLAY	126
            Intent downIntentPlay = new Intent(Intent.ACTION_MEDIA_BUTTON, null);
            KeyEvent downEventPlay = new KeyEvent(eventtime,  eventtime,  KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY,  0);
            downIntentPlay.putExtra(Intent.EXTRA_KEY_EVENT, downEventPlay);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                audioManager.dispatchMediaKeyEvent(downEventPlay);
            }else{
                mContext.sendOrderedBroadcast(downIntentPlay, null);
            }

            Intent upIntentPlay = new Intent(Intent.ACTION_MEDIA_BUTTON, null);
            KeyEvent upEventPlay = new KeyEvent(eventtime,  eventtime,  KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY,  0);
            upIntentPlay.putExtra(Intent.EXTRA_KEY_EVENT, upEventPlay);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                audioManager.dispatchMediaKeyEvent(upEventPlay);
            }else{
                mContext.sendOrderedBroadcast(upIntentPlay, null);
            }


        }
    }

    /**
     * Sends a STOP press with the same down-then-up delivery as playPauseMusic.
     */
    public void closeMusic() {

        if (eventtime <= 0) return;
        eventtime = SystemClock.uptimeMillis();
        // Stop is sent only while audio is active; when nothing is playing this returns without
        // sending any key.
        if (!audioManager.isMusicActive()) {
            return;
        }else{

            // KEYCODE_MEDIA_STOP	    128
            Intent downIntentStop = new Intent(Intent.ACTION_MEDIA_BUTTON, null);
            KeyEvent downEventStop = new KeyEvent(eventtime,  eventtime,  KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_STOP,  0);

            downIntentStop.putExtra(Intent.EXTRA_KEY_EVENT, downEventStop);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                audioManager.dispatchMediaKeyEvent(downEventStop);
            }else{
                mContext.sendOrderedBroadcast(downIntentStop, null);
            }




            Intent upIntentStop = new Intent(Intent.ACTION_MEDIA_BUTTON, null);
            KeyEvent upEventStop = new KeyEvent(eventtime,  eventtime,  KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_STOP,  0);
            upIntentStop.putExtra(Intent.EXTRA_KEY_EVENT, upEventStop);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                audioManager.dispatchMediaKeyEvent(upEventStop);
            }else{
                mContext.sendOrderedBroadcast(upIntentStop, null);
            }

        }
    }

    /**
     * Sends a PREVIOUS press whether or not music is playing; eventtime is refreshed first so this
     * press gets its own timestamp.
     */
    public void lastMusic () {
        if (eventtime <= 0) return;
        eventtime = SystemClock.uptimeMillis();
        Intent downIntentPlay = new Intent(Intent.ACTION_MEDIA_BUTTON, null);
        KeyEvent downKeyEventPlay = new KeyEvent(eventtime, eventtime, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS,  0);
        downIntentPlay.putExtra(Intent.EXTRA_KEY_EVENT, downKeyEventPlay);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            audioManager.dispatchMediaKeyEvent(downKeyEventPlay);
        }else{
            mContext.sendOrderedBroadcast(downIntentPlay, null);
        }



        Intent upIntentPlay = new Intent(Intent.ACTION_MEDIA_BUTTON, null);
        KeyEvent upKeyEventPlay = new KeyEvent(eventtime, eventtime, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PREVIOUS,  0);
        upIntentPlay.putExtra(Intent.EXTRA_KEY_EVENT, upKeyEventPlay);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            audioManager.dispatchMediaKeyEvent(upKeyEventPlay);
        }else{
            mContext.sendOrderedBroadcast(upIntentPlay, null);
        }


    }

    /**
     * Same sequence as lastMusic, but with KEYCODE_MEDIA_NEXT.
     */
    public void nextMusic () {
        if (eventtime <= 0) return;
        eventtime = SystemClock.uptimeMillis();
        Intent downIntentPlay = new Intent(Intent.ACTION_MEDIA_BUTTON, null);
        KeyEvent downKeyEventPlay = new KeyEvent(eventtime, eventtime, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT,  0);
        downIntentPlay.putExtra(Intent.EXTRA_KEY_EVENT, downKeyEventPlay);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            audioManager.dispatchMediaKeyEvent(downKeyEventPlay);
        }else{
            mContext.sendOrderedBroadcast(downIntentPlay, null);
        }


        Intent upIntentPlay = new Intent(Intent.ACTION_MEDIA_BUTTON, null);
        KeyEvent upKeyEventPlay = new KeyEvent(eventtime, eventtime, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT,  0);
        upIntentPlay.putExtra(Intent.EXTRA_KEY_EVENT, upKeyEventPlay);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            audioManager.dispatchMediaKeyEvent(upKeyEventPlay);
        }else{
            mContext.sendOrderedBroadcast(upIntentPlay, null);
        }
    }

    /**
     * Lowers the music stream by one step and shows the system volume panel; unlike the transport
     * methods, it neither checks nor updates eventtime.
     */
    public void volumeDown() {
        // adjustStreamVolume up-down for speaker
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                AudioManager.ADJUST_LOWER,
                AudioManager.FLAG_SHOW_UI);
    }

    /**
     * Raises the music stream by one step, also showing the volume panel; at the maximum level the
     * volume stays where it is.
     */
    public void volumeUp(){
        // adjustStreamVolume up-down for speaker
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                AudioManager.ADJUST_RAISE,
                AudioManager.FLAG_SHOW_UI);

    }
}
