package app.deeplink

import androidx.lifecycle.LifecycleOwner
import com.belriria.student.feature.deeplink.model.DeeplinkAction
import kotlinx.coroutines.flow.filterNotNull
import lifecycle.observers

/**
 * Hands a screen the deeplink actions the processor finds, while the screen is started. An action
 * once handled reads as Consumed and is not handed on again; a screen that starts after that gets
 * Consumed once.
 */
class DeeplinkActionObserver(private val deeplinkProcessor: DeeplinkProcessor) {

    fun observe(owner: LifecycleOwner, onAction: (DeeplinkAction) -> Unit) {
        var handedOn = false
        owner.observers {
            deeplinkProcessor.action.filterNotNull().collect { action ->
                if (action != DeeplinkAction.Consumed) {
                    deeplinkProcessor.consume()
                    onAction(action)
                } else if (!handedOn) {
                    // Used by an earlier screen: this one learns that there is none left for it.
                    onAction(action)
                }
                handedOn = true
            }
        }
    }
}
