/*
 * Checks that the debug-lessons screen enables its start button only once a lesson is selected,
 * and that clicking it calls the view model. The fake exposes a mutable selection behind
 * selectedItem. The test binds with no selection and asserts the button is disabled. It then sets
 * a lesson, forces a rebind and clicks.
 */
package app.databinding

import android.app.Application
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import com.belriria.student.R
import com.belriria.student.feature.debug.lessons.LearnAction
import com.belriria.student.model.core.DebugLesson
import common.TypedLessonId
import debuglessons.CheckableItem
import debuglessons.DebugLessonsViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** fragment_debug_lessons: the start button waits for a selected lesson and starts it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RecyclerButtonBindingTest {

    private class DebugViewModel : DebugLessonsViewModel {
        /**
         * This is the backing flow the test writes to. selectedItem returns this same instance, so
         * a write here is what the binding reads on its next pass.
         */
        val selection = MutableStateFlow<TypedLessonId?>(null)
        var started = 0
        override val navigationCommand: Flow<LearnAction> = emptyFlow()
        override val selectedItem: StateFlow<TypedLessonId?> get() = selection
        override val typeList: StateFlow<List<CheckableItem>> = MutableStateFlow(emptyList())
        override fun toggleSelection(item: CheckableItem) {}
        override fun setMode(mode: Int) {}
        /**
         * Counts start clicks so the test can require exactly one.
         */
        override fun onStartButtonClicked() { started++ }
        override fun handleException(throwable: Throwable) {}
        override fun networkErrors(): Flow<Nothing> = emptyFlow()
        override fun baseActions(): Flow<Nothing> = emptyFlow()
    }

    @Test
    fun startButtonFollowsTheSelection() {
        val app = RuntimeEnvironment.getApplication()
        app.setTheme(R.style.AppTheme)
        val binding = DataBindingUtil.inflate<ItemListBinding>(
            LayoutInflater.from(app), R.layout.fragment_debug_lessons, null, false)
        val viewModel = DebugViewModel()
        binding.item = viewModel
        binding.executePendingBindings()
        // With selectedItem null, the button must be disabled.
        assertFalse(binding.actionButton.isEnabled)

        // CHAT_BOT serves here as a non-null TypedLessonId, which should enable the button.
        viewModel.selection.value = DebugLesson.CHAT_BOT
        // No lifecycle owner is set on the binding, so it does not collect the flow by itself.
        // invalidateAll marks every expression dirty, so the next executePendingBindings reads
        // selectedItem again.
        binding.invalidateAll()
        binding.executePendingBindings()
        assertTrue(binding.actionButton.isEnabled)
        binding.actionButton.performClick()
        assertEquals(1, viewModel.started)
    }
}
