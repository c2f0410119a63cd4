package com.belriria.student.feature.dashboard.learning.chatbot.microphone_permission

sealed class MicrophonePermissionAction {
    /** Hand the chatbot the request to open the app's settings, and close. */
    data object OpenSettings : MicrophonePermissionAction()
}
