package com.belriria.student.feature.dashboard.learn

import apistandin.ApiStandIn
import app.dashboard.learn.ArrowDirection
import app.dashboard.learn.IslandFirstTimeSettingUpdater
import androidx.lifecycle.viewModelScope
import com.belriria.student.network.error.ErrorModel
import kotlinx.coroutines.launch
import timer.TimerVisibility
import app.billing.onMain
import app.billing.runMainUntil
import app.lesson3.ListItem
import app.lesson3.NextLessonButtonType
import com.belriria.student.model.billing.sales.SalesMode
import com.belriria.student.model.billing.sales.SalesPosition
import content.signedInRoot
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking
import usersettings.ConsentType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import app.dashboard.engagement.UserEngagementAction
import com.belriria.student.feature.deeplink.model.DeeplinkAction
import com.belriria.student.feature.onboarding.StartupAction
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LearnViewModelTest {

    @Test
    fun theLevelsLessonsShowWithProgressAndLockedOnesLeadToSales() {
        ApiStandIn.start().use { standIn ->
            val root = standIn.signedInRoot()
            val viewModel = root.learnViewModel.get() as LearnViewModelImpl
            val actions = mutableListOf<LearnAction>()
            // Collected as the tab's fragment does (Main.immediate): subscribed at once, before the
            // looper runs the view model's first results. The view model's user is fed by the saved
            // user (row 99, none here) and the active one (row 100), whichever lands last; a timer
            // subscribed only after a late null would never see the user.
            val scope = CoroutineScope(Dispatchers.Main.immediate)
            viewModel.actions.onEach { actions += it }.launchIn(scope)
            viewModel.levelContentItems.launchIn(scope)
            viewModel.sectionIndicators.launchIn(scope)
            viewModel.fabState.launchIn(scope)
            viewModel.timerVisibility.launchIn(scope)

            // Level 1 as the stand-in serves it; progress is loaded for the visible rows.
            runMainUntil { viewModel.levelContentItems.value.any { it is ListItem.LessonGroupItem && it.title == "Out and about" } }
            viewModel.loadVisibleLessons(0, 10)
            runMainUntil { viewModel.levelContentItems.value.filterIsInstance<ListItem.LevelContentLessonItem>().none { it.isLoading } }
            val items = viewModel.levelContentItems.value
            val lessons = items.filterIsInstance<ListItem.LevelContentLessonItem>()
            assertEquals(listOf(101L, 102L, 103L), lessons.map { it.id })
            // The first lesson without stars is the one to continue with; the pro-only one is locked.
            assertEquals(NextLessonButtonType.CONTINUE, lessons[0].nextLessonButtonType)
            assertEquals(listOf(false, false, true), lessons.map { it.isLocked })
            assertTrue(items.first() is ListItem.PreviousLevelItem)
            assertTrue((items.last() as ListItem.NextLevelItem).isLocked)

            // Tabs for the topic and the bonus section, at their rows; the timer shows for a user
            // who is not pro; with the rows 4 to 6 on screen the button points up to the lesson to
            // continue with (row 3).
            assertEquals(listOf(1 to "Meeting people", 6 to "Bonus lessons"), viewModel.sectionIndicators.value.map { it.id to it.text })
            // (The list reports its visible rows on every scroll, as here while the state settles.)
            runMainUntil {
                viewModel.updateProgress(4, 6, 4)
                viewModel.fabState.value == FabState.Arrow(ArrowDirection.UP) && viewModel.timerVisibility.value == TimerVisibility.SHOW
            }

            viewModel.openLesson(lessons[2])
            viewModel.openLesson(lessons[0])
            // The free-time timer leads a (grown-up) user who is not pro to the shop.
            viewModel.onTimerClicked()
            runMainUntil { actions.any { it is LearnAction.NavigateToLesson } && LearnAction.NavigateToShop in actions }
            assertTrue(LearnAction.NavigateToSales(SalesMode.FetchByPosition(SalesPosition.LOCKED_CONTENT)) in actions)
            assertEquals(101L, actions.filterIsInstance<LearnAction.NavigateToLesson>().single().lessonId)

            // A promotion code the server refuses is shown as an error; a link without a code says
            // so itself.
            val errors = mutableListOf<Any>()
            viewModel.networkErrors().onEach { errors += it }.launchIn(scope)
            viewModel.onPromotionCodeRedeemed("SPRING")
            viewModel.onPromotionCodeRedeemed(null)
            runMainUntil { errors.isNotEmpty() && actions.any { it is LearnAction.NavigateToPromotionError } }

            // The previous-level row moves the user down a level and the list reloads for it.
            viewModel.openLesson(items.first())
            runMainUntil { viewModel.levelContentItems.value.any { it is ListItem.HeaderItem && it.title == "First words" } }
            scope.cancel()
        }
    }

    @Test
    fun theFirstVisitOfTheLevelIsStoredOnceAsSeen() {
        ApiStandIn.start().use { standIn ->
            val root = standIn.signedInRoot()
            val settingsPosts = { standIn.calls().count { it == "POST /1/users/settings" } }
            root.learnViewModel.get()
            runMainUntil { settingsPosts() == 1 }
            // The server keeps the flag: read back, it is set.
            val settings = root.userSettingsRepository.get()
            onMain { settings.refresh() }
            assertTrue(runBlocking { settings.observeConsent(ConsentType.FIRST_TIME_ISLAND_ANALYTICS_SENT, false).first() })

            // The tab opened again reads its settings and stores nothing more.
            val gets = standIn.calls().count { it == "GET /1/users/settings" }
            root.learnViewModel.get()
            runMainUntil { standIn.calls().count { it == "GET /1/users/settings" } > gets }
            repeat(25) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
            assertEquals(1, settingsPosts())
        }
    }

    @Test
    fun aFirstVisitThatCannotBeStoredIsShownWithTryAgainInsteadOfRunAgainAtOnce() {
        val standIn = ApiStandIn.start()
        val viewModel = standIn.signedInRoot().learnViewModel.get() as LearnViewModelImpl
        runMainUntil { standIn.calls().count { it == "POST /1/users/settings" } == 1 }
        val errors = mutableListOf<ErrorModel>()
        viewModel.networkErrors().onEach { errors += it }.launchIn(CoroutineScope(Dispatchers.Main.immediate))

        // Offline, the update fails after its quiet retries: the error is offered once, with "try again".
        standIn.close()
        viewModel.viewModelScope.launch { IslandFirstTimeSettingUpdater(viewModel).run() }
        runMainUntil { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); errors.isNotEmpty() }
        errors.single().clickAction!!()
        runMainUntil { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); errors.size == 2 }
    }

    @Test
    fun theHomeTooltipIsAskedForOnceAndStoredAsShown() {
        ApiStandIn.start().use { standIn ->
            val root = standIn.signedInRoot()
            // (The consent question was answered and the server's message read before.)
            runBlocking { root.userSettingsRepository.get().update(mapOf(ConsentType.CONSENT_MODE_REQUEST_SHOWN to true)).first() }
            runBlocking { root.notificationRepository.get().readNotification(1L).first() }
            fun openTab(scope: CoroutineScope): Pair<LearnViewModelImpl, List<UserEngagementAction>> {
                val viewModel = root.learnViewModel.get() as LearnViewModelImpl
                val actions = mutableListOf<UserEngagementAction>()
                viewModel.getEngagementFlow().onEach { actions += it }.launchIn(scope)
                // As the tab has it: the dashboard's startup action, no deep link, the tab on screen.
                viewModel.onStartupAction(StartupAction.Nothing)
                viewModel.postDeeplinkAction(DeeplinkAction.Consumed)
                viewModel.onResume()
                return viewModel to actions
            }
            val settings = root.userSettingsRepository.get()
            fun stored() = runBlocking { settings.observeConsent(ConsentType.HOME_COMPONENTS_TOOLTIP_FLOW_SHOWN, false).first() }

            // No notification to show: once the level is in, the tooltip of the lesson to continue
            // with (row 3) is asked for and stored as shown.
            val first = CoroutineScope(Dispatchers.Main)
            val asked = openTab(first).second
            runMainUntil { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); stored() }
            assertEquals(listOf(UserEngagementAction.ShowLessonTooltip(3)), asked)
            first.cancel()

            // The tab opened again asks for it no more.
            val notificationFetches = standIn.calls().count { it == "GET /2/notifications/list" }
            val again = CoroutineScope(Dispatchers.Main)
            val (viewModel, askedAgain) = openTab(again)
            runMainUntil {
                standIn.calls().count { it == "GET /2/notifications/list" } > notificationFetches &&
                    viewModel.levelContentItems.value.any { it is ListItem.LessonGroupItem }
            }
            repeat(10) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(20) }
            assertEquals(emptyList<UserEngagementAction>(), askedAgain)
            again.cancel()
        }
    }
}
