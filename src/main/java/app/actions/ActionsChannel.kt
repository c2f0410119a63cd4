package app.actions

import androidx.lifecycle.ViewModel
import events.EventChannel
import events.eventChannel

/** The view model's channel of one-off actions for its screen. */
fun <T> ViewModel.actionsChannel(): EventChannel<T> = eventChannel(this)
