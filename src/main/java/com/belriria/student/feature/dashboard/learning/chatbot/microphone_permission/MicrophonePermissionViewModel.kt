package com.belriria.student.feature.dashboard.learning.chatbot.microphone_permission

import app.actions.ActionSource
import app.base.BaseView

/**
 * The screen that explains why the chatbot needs the microphone after the user refused it; its
 * button leads to the app's system settings.
 */
interface MicrophonePermissionViewModel : BaseView, ActionSource<MicrophonePermissionAction> {
    fun onButtonClick()
}
