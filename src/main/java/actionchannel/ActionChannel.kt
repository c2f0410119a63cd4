package actionchannel

import androidx.lifecycle.ViewModel
import events.EventChannel
import events.eventChannel

/** The view model's channel of one-off effects for its screen. */
fun <T> ViewModel.actionChannel(): EventChannel<T> = eventChannel(this)
