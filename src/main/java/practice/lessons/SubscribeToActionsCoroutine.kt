/*
 * Launches a coroutine that collects the view model's actions for as long as the given scope lives
 * and turns each into a side effect on the fragment: starting a lesson or the shop, navigating to
 * level selection, opening lesson search, or swapping the list's item animator. Cancelling the
 * scope stops the collection.
 */
package practice.lessons

import android.content.Intent
import androidx.navigation.fragment.findNavController
import app.dashboard.practice.PracticeToRendaToArgs
import app.database.NavigationHelper
import com.belriria.student.R
import com.belriria.student.feature.billing.parent.ShopActivityStartDestination
import com.belriria.student.feature.dashboard.level_chooser.RendaToMode
import com.belriria.student.feature.dashboard.practice.practice_lessons.PracticeLessonsFragment
import com.belriria.student.feature.dashboard.practice.search_lessons.parent.SearchLessonsActivity
import extensions.ActivityExtensions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import host.SearchLessonsActivityArgs

/**
 * requireActivity and requireBinding throw if an action is collected while the fragment has no
 * activity or binding.
 */
internal fun PracticeLessonsFragment.subscribeToActions(coroutineScope: CoroutineScope) = coroutineScope.launch {
    viewModel.actions.collect { action ->
        when (action) {
            is PracticeLessonsAction.NavigateToLesson -> {
                ActivityExtensions.startLesson(requireActivity(), action.lessonArguments)
            }
            PracticeLessonsAction.EnableItemAnimations -> requireBinding.listView.itemAnimator = PracticeItemAnimator()
            // A null animator turns off all item change animations on the list.
            PracticeLessonsAction.DisableItemAnimations -> requireBinding.listView.itemAnimator = null
            is PracticeLessonsAction.NavigateToRendaTo -> {
                val navigationArgs = RendaToMode.SelectLevel(action.actualLevelNameDetails)
                NavigationHelper.navigate(this@subscribeToActions.findNavController(), PracticeToRendaToArgs(navigationArgs))
            }
            is PracticeLessonsAction.NavigateToSales -> {
                ActivityExtensions.openShop(requireActivity(), ShopActivityStartDestination.Sales(action.salesMode))
            }
            is PracticeLessonsAction.NavigateToLessonSearch -> {
                val activity = requireActivity()
                val intent = Intent(activity, SearchLessonsActivity::class.java)
                val arguments = SearchLessonsActivityArgs(action.screenType)
                // The screen type is passed as intent extras built by the args' toBundle.
                intent.putExtras(arguments.toBundle())
                activity.startActivity(intent)
                // Called right after startActivity so the fade animations replace the default
                // transition.
                activity.overridePendingTransition(R.anim.fade_in_activity, R.anim.fade_out_activity)
            }
        }
    }
}
