package drariria

import com.belriria.student.feature.dashboard.learning.lesson.lesson_menu.DrariRiaFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

/** The menu follows the lesson the lesson screen shows. */
fun ObserveStateLambda(fragment: DrariRiaFragment): suspend CoroutineScope.() -> Unit = {
    fragment.adapter.lesson.filterNotNull().collectLatest { fragment.viewModel.setLesson(it) }
}
