/*
 * Builds PracticeExpressionsViewModelImpl over a root signed in against ApiStandIn, with an
 * ExpressionsViewModel from answering that returns null for every call and a vibrator that does
 * nothing. Three collectors on the main dispatcher keep the category list and the button state
 * active and record the actions. The test waits until the start button is enabled and every item
 * is a Category, then checks the category titles. It then calls hideKeyboard and checks that the
 * lesson it navigates to is an EXPRESSION_EXERCISE with the Passive list type.
 */
package app.practice.coroutines

import android.app.Application
import app.billing.answering
import app.billing.runMainUntil
import app.billing.unstartedCrashReporter
import app.core.time.ExpressionsViewModel
import apistandin.ApiStandIn
import category.ExpressionCategoryItem
import com.belriria.student.feature.dashboard.practice.expression_list.parent.ExpressionListType
import com.belriria.student.model.core.LessonType
import content.signedInRoot
import flavor.Flavor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import time.DateTimeProvider
import vibration.Vibrator2

/** P2/P6: the Expressions tab shows the stand-in's tags as categories; "start" opens a passive-expression lesson. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PracticeExpressionsViewModelImplTest {

    @Test
    fun theCategoriesComeFromTheServerAndStartOpensTheReviewLesson() {
        ApiStandIn.start().use { standIn ->
            val root = standIn.signedInRoot()
            val viewModel = PracticeExpressionsViewModelImpl(
                unstartedCrashReporter(), root.userRepository.get(), DateTimeProvider(),
                answering<ExpressionsViewModel> { _, _ -> null }, Flavor.PROD,
                root.expressionRepository.get(), root.settingsStore.get(),
                object : Vibrator2 { override fun vibrate(event: vibration.VibrationEvent) {} },
            )
            val actions = mutableListOf<PracticeExpressionsAction>()
            CoroutineScope(Dispatchers.Main).launch { viewModel.expressionCategoryItems.collect {} }
            CoroutineScope(Dispatchers.Main).launch { viewModel.isStartPassiveExpressionsLessonButtonEnabled.collect {} }
            CoroutineScope(Dispatchers.Main).launch { viewModel.actions.collect { actions += it } }

            // The all check waits until no item other than a Category is left, so the cast on the
            // next line cannot fail.
            runMainUntil { viewModel.isStartPassiveExpressionsLessonButtonEnabled.value && viewModel.expressionCategoryItems.value.all { it is ExpressionCategoryItem.Category } }
            val categories = viewModel.expressionCategoryItems.value.map { (it as ExpressionCategoryItem.Category).category.title }
            assertEquals(listOf("Food", "Travel"), categories)

            // After hideKeyboard the test waits for a NavigateToLesson among the recorded actions
            // instead of taking the first action; single() then requires exactly one.
            viewModel.hideKeyboard()
            runMainUntil { actions.any { it is PracticeExpressionsAction.NavigateToLesson } }
            val lesson = actions.filterIsInstance<PracticeExpressionsAction.NavigateToLesson>().single().lessonArguments
            assertEquals(LessonType.EXPRESSION_EXERCISE, lesson.lessonType)
            assertEquals(ExpressionListType.Passive, lesson.expressionListType)
        }
    }
}
