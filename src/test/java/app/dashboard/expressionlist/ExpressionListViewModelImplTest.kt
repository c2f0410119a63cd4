/*
 * Drives ExpressionListViewModelImpl against the signed-in root's expression repository. The tests
 * check loading the active list, a favourite toggle reaching the server, the timer's visibility as
 * the list is scrolled and filled, and the start button for favourites. The ExpressionsViewModel
 * proxy throws AssertionError for any call. The vibrator records its events, so a test can see
 * that a click was handled. The first two tests keep an empty collector on timerVisibility while
 * they read its value.
 */
package app.dashboard.expressionlist

import android.app.Application
import app.billing.answering
import app.billing.runMainUntil
import app.billing.unstartedCrashReporter
import app.core.time.ExpressionsViewModel
import apistandin.ApiStandIn
import com.belriria.student.feature.dashboard.practice.expression_list.parent.ExpressionListType
import content.signedInRoot
import expressions.ExpressionItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import time.DateTimeProvider
import timer.TimerVisibility
import vibration.VibrationEvent
import vibration.Vibrator2

/**
 * P3/P4/P6: the active-expression list loads from the stand-in once its type is set; a favourite
 * toggle lands in the user's favourites; "start" opens a review lesson of that list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExpressionListViewModelImplTest {

    @Test
    fun theListLoadsItsTypeAndAFavouriteReachesTheServer() {
        ApiStandIn.start().use { standIn ->
            val root = standIn.signedInRoot()
            // The same repository is passed to the view model and queried directly, so the test
            // can read the server's favourites.
            val repository = root.expressionRepository.get()
            val vibrations = mutableListOf<VibrationEvent>()
            val viewModel = ExpressionListViewModelImpl(
                unstartedCrashReporter(), root.userRepository.get(), DateTimeProvider(), repository,
                answering<ExpressionsViewModel> { _, _ -> null }, root.settingsStore.get(),
                object : Vibrator2 { override fun vibrate(event: VibrationEvent) { vibrations += event } },
            )
            // The empty collector keeps a subscriber on timerVisibility for the whole test.
            CoroutineScope(Dispatchers.Main).launch { viewModel.timerVisibility.collect {} }

            viewModel.setScreenType(ExpressionListType.Active)
            runMainUntil { viewModel.expressionItems.value.any { it is ExpressionItem.Expression } }
            // Only expression rows are kept from the list's items, in their order.
            val rows = viewModel.expressionItems.value.filterIsInstance<ExpressionItem.Expression>()
            assertEquals(listOf("apple", "bread"), rows.map { it.expression.value })

            // Toggles the second row.
            viewModel.onItemFavouriteButtonClicked(rows[1])
            // The vibration shows the click was handled. The server request may still be running,
            // so the next wait polls the repository.
            runMainUntil { vibrations.isNotEmpty() }
            // The server's list, once the toggle's request is through.
            runMainUntil {
                // Each poll fetches page 0 of the favourites through runBlocking until it lists
                // the toggled expression alone.
                runBlocking { repository.getExpressionsByType(ExpressionListType.Favourite, 0).first() }.expressions.map { it.value } == listOf("bread")
            }

            viewModel.onStartLessonButtonClicked()
            // first with a predicate skips any earlier actions until a NavigateToLesson arrives.
            val lesson = runBlocking { viewModel.actions().first { it is ExpressionListAction.NavigateToLesson } }
            assertEquals(ExpressionListType.Active, (lesson as ExpressionListAction.NavigateToLesson).lessonArguments.expressionListType)
        }
    }

    @Test
    fun theTimerHidesOnlyAtTheEndOfAFilledList() = ApiStandIn.start().use { standIn ->
        val root = standIn.signedInRoot()
        val viewModel = ExpressionListViewModelImpl(
            unstartedCrashReporter(), root.userRepository.get(), DateTimeProvider(), root.expressionRepository.get(),
            answering<ExpressionsViewModel> { _, _ -> null }, root.settingsStore.get(),
            object : Vibrator2 { override fun vibrate(event: VibrationEvent) {} },
        )
        CoroutineScope(Dispatchers.Main).launch { viewModel.timerVisibility.collect {} }
        viewModel.setScreenType(ExpressionListType.Passive)
        runMainUntil { viewModel.expressionItems.value.any { it is ExpressionItem.Expression } }
        // The index covers all items, not only expression rows.
        val last = viewModel.expressionItems.value.lastIndex

        // Scrolling (last row not yet shown) keeps it; so does a list shorter than the screen.
        runMainUntil { viewModel.timerVisibility.value == TimerVisibility.SHOW }
        // The last row alone being visible keeps the timer shown.
        viewModel.updateLastVisibleItemIndex(last)
        runMainUntil { viewModel.timerVisibility.value == TimerVisibility.SHOW }
        // The timer hides only when the last row is visible and the list also fills the screen.
        viewModel.onIsListHeightCompletelyFilled(true)
        runMainUntil { viewModel.timerVisibility.value == TimerVisibility.HIDE }
        // Scrolling back one row shows the timer again.
        viewModel.updateLastVisibleItemIndex(last - 1)
        runMainUntil { viewModel.timerVisibility.value == TimerVisibility.SHOW }
    }

    @Test
    fun theFavouritesListCanStartItsLesson() = ApiStandIn.start().use { standIn ->
        val root = standIn.signedInRoot()
        val repository = root.expressionRepository.get()
        // Marks expression 503 as a favourite on the server before the view model exists. first()
        // waits for the request.
        runBlocking { repository.favouriteExpression(503, true).first() }
        val viewModel = ExpressionListViewModelImpl(
            unstartedCrashReporter(), root.userRepository.get(), DateTimeProvider(), repository,
            answering<ExpressionsViewModel> { _, _ -> null }, root.settingsStore.get(),
            object : Vibrator2 { override fun vibrate(event: VibrationEvent) {} },
        )
        viewModel.setScreenType(ExpressionListType.Favourite)
        // Loads the favourites that include expression 503.
        runMainUntil { viewModel.expressionItems.value.any { it is ExpressionItem.Expression } }

        // The rows of the favourites are favourites, so the review of the list can start.
        runMainUntil { viewModel.isStartLessonButtonEnabled.value }
    }
}
