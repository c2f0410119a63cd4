/*
 * Mirrors the recording state on screen: recording pulses the record button's background, while
 * idle stops the pulse and hides speech input. Collecting this StateFlow suspends until the
 * caller's coroutine is cancelled.
 */
package com.belriria.student.feature.dashboard.learning.chatbot

internal suspend fun ChatbotFragment.subscribeToScreenState() {
    viewModel.recordingState.collect {
        when (it) {
            ChatbotViewModelImpl.RecordingMode.RECORDING -> {
                animationRunner.animateWithoutListener(binding.inputBar.recordButtonPulseBackground)
            }

            ChatbotViewModelImpl.RecordingMode.IDLE -> {
                animationRunner.clearAnimation(binding.inputBar.recordButtonPulseBackground)
                binding.speechInput.hide()
            }
        }
    }
}
