/*
 * Wires the player view's seek bar to the audio controller: user drags become seeks, and touch
 * start and stop switch a seek bar flag in the controller.
 */
package app.seekbar

import android.widget.SeekBar
import app.databinding.AudioPlayerViewBinding
import audioplayer.AudioPlayerController

fun AudioPlayerViewBinding.bindSeekBar(
    viewModel: AudioPlayerController,
) {
    seekBar.setOnSeekBarChangeListener(
        object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Progress set from code arrives with fromUser false and is ignored, so updating
                // the bar does not send a seek back.
                if (fromUser) {
                    viewModel.seekTo(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // The flag is true while the bar is touched and false once released, bracketing
                // any user seeks.
                viewModel.setSeekbarEnabled(true)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                viewModel.setSeekbarEnabled(false)
            }
        })
}
