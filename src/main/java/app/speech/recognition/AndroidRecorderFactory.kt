/*
 * Builds a microphone MediaRecorder that writes AMR-NB audio in an MPEG-4 container to the path
 * given at construction.
 */
package app.speech.recognition

import android.content.Context
import android.media.MediaRecorder
import android.os.Build

class AndroidRecorderFactory(
    private val appContext: Context,
    private val mediaFilePath: String
) : RecorderFactory {
    override fun createRecorder(): MediaRecorder {
        // From Android S on, the recorder is created with the app
        // context.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            MediaRecorder(appContext)
        } else {
            MediaRecorder()
        }.apply {
            // MediaRecorder needs the source, then the output format, then the encoder; another
            // order throws IllegalStateException.
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
            setOutputFile(mediaFilePath)
            // The value is in milliseconds, so recording stops after 10 seconds.
            setMaxDuration(10000)
        }
    }
}
