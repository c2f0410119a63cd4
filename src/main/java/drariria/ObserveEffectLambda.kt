package drariria

import com.belriria.student.feature.dashboard.learning.lesson.lesson_menu.DrariRiaFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/** The screens the menu's rows open; the sheet closes once one is opened. */
fun ObserveEffectLambda(fragment: DrariRiaFragment): suspend CoroutineScope.() -> Unit = {
    fragment.viewModel.actions.collectLatest { action ->
        when (action) {
            // The lesson screen shows its own start page again.
            DrariRiaAction.OpenLessonPreview -> fragment.adapter.showLessonStart()
            else -> Unit
        }
        fragment.dismiss()
    }
}
