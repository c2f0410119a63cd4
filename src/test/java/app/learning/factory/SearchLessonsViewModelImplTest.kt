/*
 * Checks SearchLessonsViewModelImpl for grammar lessons against the content of an ApiStandIn
 * server. The view model pages search results through PagerImpl over SearchLessonsPagingSource.
 * After each change to the search text, the test advances the main looper by 600 ms and waits for
 * the list to settle. The results cover matching lessons, the sales action for a locked lesson,
 * the short-text empty state and the no-match state. A second test feeds
 * SubscribeLevelContentsFlow a failing flow and checks that the error is shown once and that only
 * its retry subscribes again.
 */
package app.learning.factory

import android.app.Application
import android.os.Looper
import apistandin.ApiStandIn
import app.billing.answering
import app.billing.runMainUntil
import app.billing.unstartedCrashReporter
import app.di.subcomponents.AppComponent
import app.core.time.ExpressionsViewModel
import app.lesson3.EmptyState
import app.lesson3.ListItem
import app.lessons.ListItem as Lesson
import app.lessons.search.SearchLessonsPagingSource
import classroom.paging.PagerImpl
import com.belriria.student.feature.dashboard.practice.practice_lessons.PracticeLessonsType
import com.belriria.student.model.billing.sales.SalesMode
import com.belriria.student.model.billing.sales.SalesPosition
import com.belriria.student.network.error.ErrorModel
import content.signedInRoot
import crash.CrashReporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import time.DateTimeProvider
import vibration.VibrationEvent
import vibration.Vibrator2
import java.time.Duration

/**
 * P8: typing in the grammar search lists the matching lessons of every level from the content
 * server; a locked one leads to the sales screen; fewer than three letters only clear the list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchLessonsViewModelImplTest {

    @Test
    fun typedTextFindsTheMatchingGrammarLessons() = ApiStandIn.start().use { standIn ->
        val root = standIn.signedInRoot()
        val viewModel = viewModelOf(root)
        // listItems is collected throughout; otherwise the search results would not be produced.
        CoroutineScope(Dispatchers.Main).launch { viewModel.listItems.collect {} }
        viewModel.setPracticeLessonType(PracticeLessonsType.GRAMMAR)

        viewModel.searchText.value = "pres"
        // The 600 ms advance moves the main looper's clock past any wait the view model places on
        // typing, so the search actually runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // The list first shows items still loading; the loop waits until one has finished loading.
        runMainUntil { viewModel.listItems.value.any { it is ListItem.LevelContentLessonItem && !it.isLoading } }
        val lessons = viewModel.listItems.value.filterIsInstance<ListItem.LevelContentLessonItem>()
        assertEquals(listOf("Present simple", "Present continuous"), lessons.map { it.title })
        // "pres" matches two lessons from different levels, in this order with ids 3101 and 3111.
        assertEquals(listOf(3101L, 3111L), lessons.map { it.id })

        // A lesson for pro users only leads to the sales screen.
        val actions = mutableListOf<SearchLessonsAction>()
        CoroutineScope(Dispatchers.Main).launch { viewModel.actions.collect { actions += it } }
        viewModel.searchText.value = "past"
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        runMainUntil { viewModel.listItems.value.any { it is ListItem.LevelContentLessonItem && !it.isLoading && it.title == "Past simple" } }
        // For "past", the first lesson item in the list is the locked one.
        viewModel.onItemClicked(viewModel.listItems.value.first { it is ListItem.LevelContentLessonItem })
        runMainUntil { actions.isNotEmpty() }
        // Exactly one action: the sales screen opened for locked content.
        assertEquals(listOf<SearchLessonsAction>(SearchLessonsAction.OpenSales(SalesMode.FetchByPosition(SalesPosition.LOCKED_CONTENT))), actions)

        viewModel.searchText.value = "pr"
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        runMainUntil { viewModel.listItems.value.none { it is ListItem.LevelContentLessonItem } }
        // Two letters leave only the minimum-characters empty item; no search result remains.
        assertEquals(listOf<ListItem>(ListItem.EmptyItem(EmptyState.MinimumSearchCharacters)), viewModel.listItems.value)

        // A text no lesson has: nothing was found.
        viewModel.searchText.value = "zebra"
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // The loop ends as soon as the list is exactly the grammar-not-found item; reaching that
        // state is the check.
        runMainUntil { viewModel.listItems.value == listOf<ListItem>(ListItem.EmptyItem(EmptyState.GrammarNotFound)) }
    }

    @Test
    fun failingLessonsShowTheErrorAndResubscribeOnlyFromTryAgain() = ApiStandIn.start().use { standIn ->
        val root = standIn.signedInRoot()
        // The root's crash reporter, as showError records what it shows.
        val viewModel = viewModelOf(root, root.crashReporter.get())
        val errors = mutableListOf<ErrorModel>()
        // The immediate main dispatcher delivers errors as soon as they are emitted, so the error
        // list is filled by the first idle.
        CoroutineScope(Dispatchers.Main.immediate).launch { viewModel.networkErrors().collect { errors += it } }
        // Not a network error, so the base class doesn't retry it itself; past three
        // subscriptions the flow waits, which bounds a resubscription loop.
        var subscriptions = 0
        val lessons = flow<List<Lesson>> {
            // Subscriptions 1 to 3 throw, and a fourth only waits for cancellation.
            if (++subscriptions > 3) awaitCancellation()
            throw IllegalStateException("server down")
        }
        // The failing flow is subscribed through the view model, so the error reaches
        // networkErrors.
        CoroutineScope(Dispatchers.Main).launch { SubscribeLevelContentsFlow(viewModel, lessons).subscribe() }
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one subscription and one error, so the failure was not retried on its own.
        assertEquals(1, subscriptions)
        assertEquals("server down", errors.single().throwable.message)

        // The error's click action is the try-again path; it is non-null for this error.
        errors.single().clickAction!!()
        shadowOf(Looper.getMainLooper()).idle()
        // Only the click added a second subscription.
        assertEquals(2, subscriptions)
    }

    /** The search view model over the root's user, analytics and content. */
    private fun viewModelOf(root: AppComponent, crashReporter: CrashReporter = unstartedCrashReporter()) = SearchLessonsViewModelImpl(
        crashReporter, root.userRepository.get(), root.settingsStore.get(),
        answering<ExpressionsViewModel> { _, _ -> null },
        PagerImpl(SearchLessonsPagingSource(root.contentRepository.get())),
        object : Vibrator2 { override fun vibrate(event: VibrationEvent) {} },
    )
}
