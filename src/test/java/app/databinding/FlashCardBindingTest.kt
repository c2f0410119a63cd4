/*
 * Binds fragment_flash_cards_pager to a hand-written pager view model and checks that the title's
 * visibility follows its instruction flag. The test flips the MutableStateFlow behind
 * isInstructionVisible and forces a rebind, because no lifecycle owner is attached for the binding
 * to observe the flow. Both states are checked: false gives GONE and true gives VISIBLE.
 */
package app.databinding

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import com.belriria.student.R
import com.belriria.student.feature.dashboard.learning.flash_card.FlashCardViewModel
import com.belriria.student.feature.dashboard.learning.flash_card.FlashCardsPagerAction
import com.belriria.student.feature.dashboard.learning.flash_card.FlashCardsPagerViewModelImpl
import com.belriria.student.model.learning.expression.Expression
import events.EventChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** fragment_flash_cards_pager: the instruction title shows only while the pager asks for it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FlashCardBindingTest {

    /**
     * Apart from isInstructionVisible, every member returns a fixed empty value or does nothing;
     * actionsFlow throws on read, so a binding that touches it fails the test.
     */
    private class PagerViewModel : FlashCardViewModel {
        val instruction = MutableStateFlow(false)
        override val isInstructionVisible: StateFlow<Boolean> get() = instruction
        override val expressions: StateFlow<List<Expression>> = MutableStateFlow(emptyList())
        override val currentExpressionId: StateFlow<Long?> = MutableStateFlow(null)
        override val isLastPage: StateFlow<Boolean> = MutableStateFlow(false)
        override val actionsFlow: EventChannel<FlashCardsPagerAction> get() = throw UnsupportedOperationException()
        override fun getFavouriteState() = FlashCardsPagerViewModelImpl.ExpressionsFavouriteState(emptyMap())
        override fun stopAudio() {}
        override fun replaceExpression(expression: Expression) {}
        override fun loadExpressions(expressions: List<Expression>, isInstructionVisible: Boolean) {}
        override fun onNextButtonClicked() {}
        override fun vibrate() {}
        override fun selectPage(position: Int) {}
        override fun handleException(throwable: Throwable) {}
        override fun networkErrors(): Flow<Nothing> = emptyFlow()
        override fun baseActions(): Flow<Nothing> = emptyFlow()
    }

    @Test
    fun titleFollowsTheInstructionFlag() {
        val app = RuntimeEnvironment.getApplication()
        app.setTheme(R.style.AppTheme)
        val binding = DataBindingUtil.inflate<FlashCardPagerBinding>(
            LayoutInflater.from(app), R.layout.fragment_flash_cards_pager, null, false)
        val viewModel = PagerViewModel()
        binding.setFlashCard(viewModel)
        binding.executePendingBindings()
        // A false flag gives GONE rather than INVISIBLE, so the title takes no space in the
        // layout.
        assertEquals(View.GONE, binding.title.visibility)

        viewModel.instruction.value = true
        // invalidateAll followed by executePendingBindings makes the binding read the new true
        // value synchronously.
        binding.invalidateAll()
        binding.executePendingBindings()
        assertEquals(View.VISIBLE, binding.title.visibility)
    }
}
