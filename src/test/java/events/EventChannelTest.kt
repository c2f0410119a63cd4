/*
 * Checks the action channel that ActionChannels.create makes for a ViewModel. Actions sent before
 * anyone collects are kept and delivered once, in order. Clearing the ViewModel ends collection
 * after the buffered actions.
 */
package events

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class EventChannelTest {

    class ScreenViewModel : ViewModel() {
        val actions = ActionChannels.create<String>(this)
    }

    @Test
    fun actionsSentBeforeTheScreenCollectsArriveOnceInOrder() = runBlocking {
        val viewModel = ScreenViewModel()
        // Both sends return with no collector yet, so the channel has to hold them.
        viewModel.actions.send("open lesson")
        viewModel.actions.send("scroll")

        // take(2) stops collecting after the two buffered actions.
        assertEquals(listOf("open lesson", "scroll"), viewModel.actions.take(2).toList())
    }

    @Test
    fun collectionEndsWhenTheViewModelIsCleared() = runBlocking {
        val store = ViewModelStore()
        val viewModel = ViewModelProvider.create(store, ViewModelProvider.NewInstanceFactory())[ScreenViewModel::class.java]
        viewModel.actions.send("last")
        // Clearing the store clears the view model the channel was created with.
        store.clear()

        // The buffered action is still delivered, then the flow completes.
        assertEquals(listOf("last"), viewModel.actions.toList())
    }
}
