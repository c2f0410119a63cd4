/*
 * Runs the practice lessons view model on a signed-in DI root against ApiStandIn and reads its
 * levelContentItems state as it loads. The first test checks the grammar list, its locked flags
 * and what clicks on a locked lesson, an open lesson and the level row emit. The second switches
 * levels with openRendaTo, waiting past the 400 ms reload window before each switch. The third
 * wraps the content repository so that level 1's lessons are held until level 2's have shown, then
 * checks that their late arrival leaves level 2's list in place.
 */
package practice.lessons

import android.app.Application
import apistandin.ApiStandIn
import app.billing.runMainUntil
import app.billing.unstartedCrashReporter
import app.lesson3.EmptyState
import app.lesson3.ListItem
import app.level.model.LessonType2
import com.belriria.student.feature.dashboard.practice.practice_lessons.PracticeLessonsType
import com.belriria.student.model.billing.sales.SalesMode
import com.belriria.student.model.billing.sales.SalesPosition
import com.belriria.student.model.core.LessonType
import com.belriria.student.model.user.LevelNameDetails
import content.signedInRoot
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import android.os.Looper
import content.ContentRepository
import flow.ActionFlow
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import time.DateTimeProvider
import vibration.VibrationEvent
import vibration.Vibrator2

/**
 * P7: the grammar page lists the lessons of the learner's level from the content server; a locked
 * lesson leads to the sales screen, an open one starts, the level row opens the level chooser.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PracticeLessonsViewModelImplTest {

    @Test
    fun theLevelsGrammarLessonsOpenOrLeadToSales() = ApiStandIn.start().use { standIn ->
        val root = standIn.signedInRoot()
        // The vibrator does nothing; all other dependencies come from the root.
        val viewModel = PracticeLessonsViewModelImpl(
            unstartedCrashReporter(), root.userRepository.get(), DateTimeProvider(), root.contentRepository.get(),
            root.eventBus.get(), root.settingsStore.get(), object : Vibrator2 { override fun vibrate(event: VibrationEvent) {} },
        )
        val actions = mutableListOf<PracticeLessonsAction>()
        CoroutineScope(Dispatchers.Main).launch { viewModel.actions.collect { actions += it } }

        // openLessonSearch picks the grammar list before onStart.
        viewModel.openLessonSearch(PracticeLessonsType.GRAMMAR)
        viewModel.onStart()
        // Lesson rows can appear with isLoading set, so the wait is for a row that has finished
        // loading.
        runMainUntil { viewModel.levelContentItems.value.any { it is ListItem.LevelContentLessonItem && !it.isLoading } }
        val lessons = viewModel.levelContentItems.value.filterIsInstance<ListItem.LevelContentLessonItem>()
        assertEquals(listOf("Present simple", "Questions with do", "Past simple"), lessons.map { it.title })
        assertEquals(listOf(false, false, true), lessons.map { it.isLocked })
        assertEquals(LessonType2.GRAMMAR, lessons[0].lessonType)

        // Clicked in this order: the locked lesson, the open lesson, then the first item, the
        // level row.
        viewModel.onItemClicked(lessons[2])
        viewModel.onItemClicked(lessons[0])
        viewModel.onItemClicked(viewModel.levelContentItems.value.first())
        // Item-animation actions are emitted around the clicks as well, so they are filtered out
        // before the three navigation actions are counted.
        runMainUntil { actions.count { it !is PracticeLessonsAction.EnableItemAnimations && it !is PracticeLessonsAction.DisableItemAnimations } == 3 }
        val navigation = actions.filter { it !is PracticeLessonsAction.EnableItemAnimations && it !is PracticeLessonsAction.DisableItemAnimations }
        assertEquals(PracticeLessonsAction.NavigateToSales(SalesMode.FetchByPosition(SalesPosition.LOCKED_CONTENT)), navigation[0])
        val lesson = (navigation[1] as PracticeLessonsAction.NavigateToLesson).lessonArguments
        // The open lesson's arguments carry its id and LessonType.GRAMMAR, where the row held
        // LessonType2.GRAMMAR.
        assertEquals(3101L, lesson.lessonId)
        assertEquals(LessonType.GRAMMAR, lesson.lessonType)
        // The level row leads to NavigateToRendaTo with the learner's current level, A1.
        assertEquals("A1", (navigation[2] as PracticeLessonsAction.NavigateToRendaTo).actualLevelNameDetails.displayLevel)
    }

    @Test
    fun anotherLevelFromTheChooserReloadsTheListAndALevelWithoutLessonsSaysSo() = ApiStandIn.start().use { standIn ->
        val root = standIn.signedInRoot()
        val viewModel = PracticeLessonsViewModelImpl(
            unstartedCrashReporter(), root.userRepository.get(), DateTimeProvider(), root.contentRepository.get(),
            root.eventBus.get(), root.settingsStore.get(), object : Vibrator2 { override fun vibrate(event: VibrationEvent) {} },
        )
        viewModel.openLessonSearch(PracticeLessonsType.CONVERSATION)
        viewModel.onStart()
        // The first conversation load shows group items for the starting level.
        runMainUntil { viewModel.levelContentItems.value.any { it is ListItem.ConversationGroupItem } }

        // Reloads closer than 400 ms to the last one are dropped (the chooser is open longer).
        Thread.sleep(450)
        // Level 2 has conversation lessons, among them Buy a jacket.
        viewModel.openRendaTo(LevelNameDetails(2, "A2", "Elementary"))
        runMainUntil { viewModel.levelContentItems.value.any { it is ListItem.LevelContentLessonItem && !it.isLoading && it.title == "Buy a jacket" } }
        Thread.sleep(450)
        viewModel.openRendaTo(LevelNameDetails(3, "B1", "Intermediate"))
        // Level 3 has none, so the list ends in an EmptyItem for the conversation level.
        runMainUntil { viewModel.levelContentItems.value.any { it is ListItem.EmptyItem } }
        assertEquals(ListItem.EmptyItem(EmptyState.ConversationLevel), viewModel.levelContentItems.value.last())
    }

    /** The lessons of the level left, answered only after another level was chosen, don't replace that level's. */
    @Test
    fun aLateAnswerForTheLevelLeftKeepsTheChosenLevelsLessons() = ApiStandIn.start().use { standIn ->
        val root = standIn.signedInRoot()
        // The wrapper below delegates to this repository for every member it does not override.
        val content = root.contentRepository.get()
        val levelOneAnswer = CompletableDeferred<Unit>()
        var levelOneAsked = false
        val slowLevelOne = object : ContentRepository by content {
            // Level 1's lessons are fetched at once but held until levelOneAnswer completes, and
            // levelOneAsked shows the flow got that far; other levels pass straight through.
            override fun getPracticeLessons(level: Int, type: PracticeLessonsType) = ActionFlow {
                val lessons = content.getPracticeLessons(level, type).first()
                if (level == 1) { levelOneAsked = true; levelOneAnswer.await() }
                emit(lessons)
            }
        }
        val viewModel = PracticeLessonsViewModelImpl(
            unstartedCrashReporter(), root.userRepository.get(), DateTimeProvider(), slowLevelOne,
            root.eventBus.get(), root.settingsStore.get(), object : Vibrator2 { override fun vibrate(event: VibrationEvent) {} },
        )
        viewModel.openLessonSearch(PracticeLessonsType.CONVERSATION)
        viewModel.onStart()
        // Waits until the level 1 answer is held, so it is certain to arrive after the level
        // switch.
        runMainUntil { levelOneAsked }

        Thread.sleep(450)
        viewModel.openRendaTo(LevelNameDetails(2, "A2", "Elementary"))
        runMainUntil { viewModel.levelContentItems.value.any { it is ListItem.LevelContentLessonItem && !it.isLoading && it.title == "Buy a jacket" } }
        // Releasing level 1 now emits its lessons after level 2's are shown.
        levelOneAnswer.complete(Unit)
        // Idling the main looper runs whatever the late emission scheduled before the check.
        shadowOf(Looper.getMainLooper()).idle()
        // Level 2's lesson is still listed, so the late level 1 answer did not replace it.
        assertTrue(viewModel.levelContentItems.value.any { it is ListItem.LevelContentLessonItem && it.title == "Buy a jacket" })
    }
}
