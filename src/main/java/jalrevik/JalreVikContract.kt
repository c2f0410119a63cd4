/*
 * Describes JalreVikFragment's view model: one-shot JalreVikAction values come through
 * ActionSource and NavDirections through navigationDirection, with the user and a copy toast flag
 * exposed as state, plus the calls that trigger them.
 */
package jalrevik

import androidx.navigation.NavDirections
import app.base.BaseView
import com.belriria.student.model.user.User
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import app.actions.ActionSource

interface JalreVikContract :
    BaseView,
    ActionSource<JalreVikAction> {
    val navigationDirection: SharedFlow<NavDirections>

    val user: StateFlow<User>

    val showCopySuccessToast: StateFlow<Boolean>


    fun openShop()
    fun openProWelcome()

    fun openLessonWithOldDate()

    fun openInvalidLesson()

    fun navigateToTimerGift()

    fun copyVersionInfo()

    fun navigateToDebugLessons()
}
