/*
 * Hides how a MediaRecorder is built behind a single createRecorder call.
 */
package app.speech.recognition

import android.media.MediaRecorder

interface RecorderFactory {
    fun createRecorder(): MediaRecorder
}
