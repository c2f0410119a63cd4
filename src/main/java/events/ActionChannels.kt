/*
 * Hands out event channels that close when their owning view model does.
 */
package events

import androidx.lifecycle.ViewModel

object ActionChannels {
    fun <T> create(owner: ViewModel): EventChannel<T> = eventChannel(owner)
}
