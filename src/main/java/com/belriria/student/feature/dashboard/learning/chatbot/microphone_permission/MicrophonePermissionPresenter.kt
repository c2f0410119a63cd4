/*
 * Presenter behind the microphone sheet: a button click becomes one OpenSettings event on an event
 * channel created for this presenter, which the fragment collects to post its result and close.
 */
package com.belriria.student.feature.dashboard.learning.chatbot.microphone_permission

import app.base.BaseViewModel
import crash.CrashReporter
import events.EventChannel
import events.eventChannel
import user.repository.UserRepository

class MicrophonePermissionPresenter(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
) : BaseViewModel(crashlytics, userRepository), MicrophonePermissionViewModel {

    override val actions: EventChannel<MicrophonePermissionAction> = eventChannel(this)

    override fun onButtonClick() {
        actions.send(MicrophonePermissionAction.OpenSettings)
    }
}
