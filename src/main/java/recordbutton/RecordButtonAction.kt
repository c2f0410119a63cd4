package recordbutton

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotFragment
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotViewModelImpl

/**
 * The record button's touches: a tap starts recording, or stops it while the microphone listens;
 * releasing after a long press (which started it through the long-click listener) stops at once.
 * The button's own click handling still runs.
 */
class RecordButtonAction(private val fragment: ChatbotFragment, private val kind: Int) : View.OnTouchListener {

    private var downAt = 0L

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> downAt = event.eventTime
            MotionEvent.ACTION_UP -> {
                val viewModel = fragment.viewModel
                val recording = viewModel.recordingState.value == ChatbotViewModelImpl.RecordingMode.RECORDING
                if (event.eventTime - downAt >= ViewConfiguration.getLongPressTimeout()) {
                    // A hold whose press is still waiting for the microphone started no recording.
                    if (recording) viewModel.pauseRecording()
                } else if (recording) {
                    viewModel.stopRecording()
                } else {
                    viewModel.startRecording()
                }
            }
        }
        return false
    }
}
