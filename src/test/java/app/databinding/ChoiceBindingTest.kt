/*
 * Binds the choice sheet to a ChoiceViewModel whose calls are answered by method name. The test
 * taps both buttons while nothing loads, then switches the loading state and checks that both
 * buttons are disabled.
 */
package app.databinding

import android.app.Application
import android.view.LayoutInflater
import app.billing.answering
import app.choicedialog.ChoiceViewModel
import app.choicedialog.LoadingState
import com.belriria.student.R
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The choice sheet: while the primary button carries out the choice, neither button takes a tap. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChoiceBindingTest {
    @Test
    fun theLoadingButtonShowsItAndBothButtonsWait() {
        val loading = MutableStateFlow(LoadingState.NOT_LOADING)
        val clicks = mutableListOf<String>()
        // getEvents supplies the loading flow that the test changes later; dismissDialog and retry
        // return Unit and record their name in clicks.
        val viewModel = answering<ChoiceViewModel> { name, _ ->
            when (name) {
                "getEvents" -> loading
                "getChoiceTypes" -> MutableStateFlow(null)
                "dismissDialog", "retry" -> Unit.also { clicks += name }
                else -> null
            }
        }
        val binding = ChoiceBinding.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()), null, false)
        binding.viewModel = viewModel
        binding.executePendingBindings()
        binding.primaryButton.root.performClick()
        binding.secondaryButton.root.performClick()

        loading.value = LoadingState.PRIMARY_BUTTON_LOADING
        // No lifecycle owner is set, so the new loading value reaches the views only through this
        // forced rebind.
        binding.invalidateAll()
        binding.executePendingBindings()

        // The list order shows that the primary button reached dismissDialog and the secondary
        // reached retry, each once, before loading started.
        assertEquals(listOf("dismissDialog", "retry"), clicks)
        assertEquals(false, binding.primaryButton.root.isEnabled || binding.secondaryButton.root.isEnabled)
    }
}
