/*
 * Drives TimerGiftViewModelImpl with a user repository that answers null and a vibrator that does
 * nothing, and records the actions it emits from a collector on the main dispatcher. The
 * assertions fix the order of steps. A dismiss before any tap keeps the free-time offer, a tap
 * shows 10:00, and a second dismiss shows 15:00 with 5 as its format argument. A last tap emits
 * exactly one Close.
 */
package account

import android.app.Application
import app.billing.answering
import app.billing.runMainUntil
import app.billing.unstartedCrashReporter
import app.timer.offers.TimerOffer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import timer.gift.TimerGiftAction
import timer.gift.TimerGiftViewModelImpl
import user.repository.UserRepository
import vibration.VibrationEvent
import vibration.Vibrator2

/** A12: the gift screen steps free time -> gift -> bonus (a dismiss of the gift also opens it), then closes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TimerGiftViewModelTest {
    @Test
    fun tapsOpenTheGiftShowTheBonusAndClose() {
        val viewModel = TimerGiftViewModelImpl(unstartedCrashReporter(), answering<UserRepository> { _, _ -> null },
            object : Vibrator2 { override fun vibrate(event: VibrationEvent) = Unit })
        val actions = mutableListOf<TimerGiftAction>()
        // The collector is launched before the view model is driven, so it is already collecting
        // when the last tap emits.
        CoroutineScope(Dispatchers.Main).launch { viewModel.actions.collect { actions.add(it) } }
        // Ten free minutes and five gift minutes: their sum is the 15:00 shown after the second
        // dismiss, and the 5 is its format argument.
        viewModel.setMinutes(10, 5)

        // A dismiss at the first step does not advance, so the state stays FreeTimeOffer(10, 5).
        viewModel.onDismissed()
        assertEquals(TimerOffer.FreeTimeOffer(10, 5), viewModel.state.value)
        viewModel.onTimerTapped()
        assertEquals("10:00", viewModel.state.value.timerValue)
        viewModel.onDismissed()
        assertEquals("15:00", viewModel.state.value.timerValue)
        assertEquals(listOf<Any>(5), viewModel.state.value.formatArgs)
        viewModel.onTimerTapped()
        runMainUntil { actions.isNotEmpty() }

        assertEquals(TimerGiftAction.Close, actions.single())
    }
}
