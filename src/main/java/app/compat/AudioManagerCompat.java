/*
 * Hands out a cached system AudioManager tied to an application context. The audio service is
 * fetched directly on the main thread or on a thread without a looper, and on a background
 * executor otherwise. getAudioManager is synchronized, so callers read and write the shared static
 * fields one at a time.
 */
package app.compat;

import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;

import java.util.Objects;

import androidx.media3.common.util.BackgroundExecutor;
import androidx.media3.common.util.ConditionVariable;

public final class AudioManagerCompat {
    private static Context applicationContext;
    private static AudioManager audioManager;
    private static final String TAG = "AudioManagerCompat";

    /**
     * Runs on the background executor and must open the condition variable after storing the
     * manager, or the waiting caller blocks forever.
     */
    public static void initialize(Context context, ConditionVariable deferredObject) {
        Object service = context.getSystemService("audio");
        audioManager = (AudioManager) service;
        deferredObject.open();
    }

    public static synchronized AudioManager getAudioManager(Context context) {
        Context applicationContext = context.getApplicationContext();
        // A different application context drops the cached manager so that it is fetched again.
        if (applicationContext != AudioManagerCompat.applicationContext) {
            audioManager = null;
        }
        if (audioManager != null) {
            AudioManager audioManager = AudioManagerCompat.audioManager;
            return audioManager;
        }
        Looper looper = Looper.myLooper();
        // On a looper thread other than the main one, fetch the service on the executor and wait for it.
        if (looper != null && looper != Looper.getMainLooper()) {
            ConditionVariable deferred = new ConditionVariable();
            BackgroundExecutor.get().execute(() -> initialize(applicationContext, deferred));
            // Waits, ignoring interrupts, until initialize has stored the manager.
            deferred.blockUninterruptible();
            AudioManager audioManager = AudioManagerCompat.audioManager;
            Objects.requireNonNull(audioManager);
            return audioManager;
        }
        Object service = applicationContext.getSystemService("audio");
        audioManager = (AudioManager) service;
        Objects.requireNonNull(audioManager);
        return audioManager;
    }
}
