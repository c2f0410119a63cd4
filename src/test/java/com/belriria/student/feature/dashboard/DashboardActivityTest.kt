package com.belriria.student.feature.dashboard

import androidx.databinding.DataBindingUtil
import account.AccountRoot
import account.AccountTestApp
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.lesson3.ListItem
import app.billing.runMainUntil
import app.dashboard.DashboardActivityArgs
import app.lesson4.LessonActivityArgs
import com.belriria.student.R
import com.belriria.student.feature.onboarding.StartupAction
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import com.belriria.student.feature.dashboard.learning.lesson.LessonActivity
import com.belriria.student.feature.dashboard.learn.LearnFragment
import com.belriria.student.feature.dashboard.level_chooser.RendaToFragment
import levels.LevelState
import usersettings.ConsentType
import com.belriria.student.feature.deeplink.model.DeeplinkAction
import kotlinx.coroutines.flow.first
import app.billing.shop.ShopActivityArgs
import com.belriria.student.feature.billing.parent.ShopActivity
import com.belriria.student.feature.billing.parent.ShopActivityStartDestination
import com.belriria.student.feature.billing.info.InfoFragment
import com.belriria.student.model.billing.sales.SalesMode
import com.belriria.student.model.billing.sales.SalesPosition
import app.language.RendaToEvent
import com.belriria.student.feature.dashboard.language_chooser.LanguageChooserFragment
import com.belriria.student.model.core.LanguageRes
import com.belriria.student.model.core.SourceLanguage
import com.belriria.student.model.core.TargetLanguage
import androidx.fragment.app.FragmentManager
import com.belriria.student.model.core.LessonType
import user.repository.UserMapper
import api.request.UpdateLanguagesRequest
import org.junit.Test
import androidx.core.os.bundleOf
import com.belriria.student.feature.dashboard.profile.ProfileFragment
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** D1, D2: a signed-in classroom member lands on the dashboard with the Learn, Practice and Classroom tabs and the Learn tab's lessons. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AccountTestApp::class)
class DashboardActivityTest {
    private val app = AccountRoot()

    @After
    fun stop() = app.close()

    @Test
    @Config(qualifiers = "h640dp") // the HUD above the tabs leaves the level's first rows in view
    fun aClassroomMemberGetsTheThreeTabsAndTheLessonsOfTheLevel() {
        val user = runBlocking { app.users.getCachedUser() }
        runBlocking { app.users.cacheUser(user.copy(isClassroomMember = true)) }
        // (The consent question was answered before: the Learn tab asks nothing first.)
        runBlocking { app.root.userSettingsRepository.get().update(mapOf(ConsentType.CONSENT_MODE_REQUEST_SHOWN to true)).first() }
        val context = RuntimeEnvironment.getApplication()
        val controller = Robolectric.buildActivity(
            DashboardActivity::class.java,
            Intent(context, DashboardActivity::class.java).putExtras(DashboardActivityArgs(StartupAction.Nothing).toBundle())
        )
        val activity = controller.setup().get()

        // The menu is rebuilt with the classroom tab once the membership is known.
        val menu = activity.binding.bottomNav.menu
        runMainUntil { menu.findItem(R.id.navigation_classroom) != null }
        assertEquals(
            listOf(R.id.navigation_learn, R.id.navigation_practice, R.id.navigation_classroom, R.id.navigation_profile),
            (0 until menu.size()).map { menu.getItem(it).itemId }
        )
        assertEquals(R.id.navigation_learn, activity.binding.bottomNav.selectedItemId)

        // D2: the Learn tab lists the level's topics and lessons, the lesson to continue with
        // badged "Next" once its progress is in; tapping it starts the lesson screen.
        fun row(text: String): View? {
            val list = activity.findViewById<RecyclerView>(R.id.fragment_learn_19) ?: return null
            return (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { row -> row.allTexts().any { it.text.toString() == text && it.visibility == View.VISIBLE } }
        }
        runMainUntil { row("Previous level") != null && row("Meeting people") != null && row("Out and about") != null }
        // The progress of the rows in view (and 10 on each side) is asked for once they have been
        // shown for 500 ms (the clock moves on here): the lessons leave their loading look without
        // a scroll.
        val list = activity.findViewById<RecyclerView>(R.id.fragment_learn_19)!!
        runMainUntil {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            val lessons = (list.adapter as ListAdapter<*, *>).currentList.filterIsInstance<ListItem.LevelContentLessonItem>()
            lessons.isNotEmpty() && lessons.none { it.isLoading }
        }
        // The user scrolls down to the lesson to continue with.
        runMainUntil {
            if (row("Greetings") == null) list.scrollBy(0, 100)
            row("Greetings")?.allTexts()?.any { it.text.toString() == "Next" && it.isShown } == true
        }
        row("Greetings")!!.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(LessonActivity::class.java.name, started.component!!.className)
        assertEquals(101L, LessonActivityArgs.fromBundle(started.extras!!).lessonArguments.lessonId)

        // The free-time timer shows over the list for a user who is not pro and makes way once
        // the list's last row (the next level) is in view.
        val learn = activity.supportFragmentManager.fragments.single().childFragmentManager.primaryNavigationFragment as LearnFragment
        val timer = learn.binding.settingsRow.root
        assertEquals(View.VISIBLE, timer.visibility)
        runMainUntil {
            list.scrollBy(0, 200)
            timer.visibility == View.GONE
        }
    }

    /** The consent sheet at the first arrival: Accept switches tracking on (the Facebook SDK, started by the manifest's init provider) and closes the sheet. */
    @Test
    fun acceptingTheConsentSheetSwitchesTrackingOn() {
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider::class.java, "com.belriria.student.FacebookInitProvider")
        val context = RuntimeEnvironment.getApplication()
        if (!androidx.work.WorkManager.isInitialized()) androidx.work.WorkManager.initialize(context, androidx.work.Configuration.Builder().build())
        val activity = Robolectric.buildActivity(DashboardActivity::class.java,
            Intent(context, DashboardActivity::class.java).putExtras(DashboardActivityArgs(StartupAction.Nothing).toBundle())).setup().get()
        fun sheet() = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<com.belriria.student.feature.choice_dialog.ChoiceFragment>().singleOrNull()
        runMainUntil { sheet()?.view != null }
        DataBindingUtil.getBinding<app.databinding.ChoiceBinding>(sheet()!!.requireView())!!.primaryButton.root.performClick()
        runMainUntil { sheet() == null && com.facebook.FacebookSdk.getAutoLogAppEventsEnabled() }
    }

    /** D3: the level button opens the level chooser; a level picked there is stored and the Learn tab shows it. */
    @Test
    fun theLevelChooserMovesTheLearnTabToThePickedLevel() {
        val (activity, host) = openLevelChooser()

        // The levels as the server's progression lists them; the user (level 1) may go down a level.
        fun chooser() = host.fragments.filterIsInstance<RendaToFragment>().singleOrNull()?.takeIf { it.view != null }
        fun level(title: String) = chooser()?.binding?.levelList?.let { list ->
            (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { row -> row.allTexts().any { it.text.toString() == title } }
        }
        runMainUntil { level("Starter") != null && level("Beginner") != null }
        level("Starter")!!.performClick()
        runMainUntil { chooser()!!.viewModel.items.value.any { it.level == 0 && it.state == LevelState.SELECTED } }
        chooser()!!.binding.primaryButton.root.performClick()

        // The profile now holds level 0 and the Learn tab lists its first topic.
        runMainUntil { chooser() == null && activity.findViewById<RecyclerView>(R.id.fragment_learn_19)?.let { list ->
            (0 until list.childCount).any { i -> list.getChildAt(i).allTexts().any { it.text.toString() == "First words" } }
        } == true }
        assertEquals(0, runBlocking { app.root.userApi.get().getProfile() }.user!!.currentLevel)
    }

    /** D4: the level chooser's placement test button starts the placement test lesson; its recommended level comes back selected. */
    @Test
    fun theLevelChooserStartsThePlacementTest() {
        val (activity, host) = openLevelChooser()
        runMainUntil { host.fragments.filterIsInstance<RendaToFragment>().singleOrNull()?.binding?.secondaryButton?.root?.isShown == true }
        host.fragments.filterIsInstance<RendaToFragment>().single().binding.secondaryButton.root.performClick()
        runMainUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(LessonType.PLACEMENT_TEST, LessonActivityArgs.fromBundle(started.extras!!).lessonArguments.lessonType)

        // The test recommends level 0: the chooser selects it, for Continue to store.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, Intent().putExtra("RECOMMENDED_LEVEL", 0))
        val chooser = host.fragments.filterIsInstance<RendaToFragment>().single()
        runMainUntil { chooser.viewModel.items.value.any { it.level == 0 && it.state == LevelState.SELECTED } }
    }

    /** D5: the language chooser stores another language to learn (from the user's own) and the app starts again on it. */
    @Test
    fun theLanguageChooserSwitchesTheLearnedLanguage() {
        val (activity, host) = openLearnTab()
        // The header's flag.
        (host.primaryNavigationFragment as LearnFragment).binding.closeButton.performClick()

        // First the language to learn: German; then, on top, the language to learn it from: the
        // user's Hungarian, marked.
        fun pick(choose: (RendaToEvent) -> Boolean) {
            fun chooser() = host.fragments.filterIsInstance<LanguageChooserFragment>().lastOrNull { it.view != null }
            runMainUntil { chooser()?.viewModel?.observeLanguages()?.value.orEmpty().any(choose) }
            val index = chooser()!!.viewModel.observeLanguages().value.indexOfFirst(choose)
            val list = chooser()!!.binding.recyclerView
            runMainUntil { list.scrollToPosition(index); list.findViewHolderForAdapterPosition(index) != null }
            list.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        }
        pick { (it.language as? TargetLanguage)?.parentLanguageRes == LanguageRes.DE }
        pick { it.isSelected && (it.language as? SourceLanguage)?.languageRes == LanguageRes.HU }

        runMainUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(activity.packageManager.getLaunchIntentForPackage(activity.packageName)!!.component, shadowOf(activity).nextStartedActivity.component)
        assertEquals("de", runBlocking { app.root.userApi.get().getProfile() }.user!!.targetLanguage)
    }

    /** D6: a lesson the server locks for users who are not pro leads to sales; a promotion link without a code to the info sheet; the timer to the shop; a Pro coupon to the Pro welcome. */
    @Test
    fun aLockedLessonLeadsToSalesAndARefusedCodeToTheInfoSheet() {
        val (activity, host) = openLearnTab()
        fun row(text: String): View? {
            val list = activity.findViewById<RecyclerView>(R.id.fragment_learn_19) ?: return null
            return (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { row -> row.allTexts().any { it.text.toString() == text && it.visibility == View.VISIBLE } }
        }
        runMainUntil {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            if (row("Small talk") == null) activity.findViewById<RecyclerView>(R.id.fragment_learn_19)?.scrollBy(0, 100)
            row("Small talk") != null
        }
        row("Small talk")!!.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ShopActivity::class.java.name, started.component!!.className)
        assertEquals(
            ShopActivityStartDestination.Sales(SalesMode.FetchByPosition(SalesPosition.LOCKED_CONTENT)),
            ShopActivityArgs.fromBundle(started.extras!!).startDestination
        )

        (host.primaryNavigationFragment as LearnFragment).viewModel.onPromotionCodeRedeemed(null)
        runMainUntil { host.fragments.any { it is InfoFragment } }

        // The free-time timer leads a user who is not a kid to the shop.
        (host.primaryNavigationFragment as LearnFragment).binding.settingsRow.root.performClick()
        runMainUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(ShopActivityStartDestination.Shop, ShopActivityArgs.fromBundle(shadowOf(activity).nextStartedActivity.extras!!).startDestination)

        // A kid's parent gate goes on to where it leads only once passed, not when cancelled.
        val learn = host.primaryNavigationFragment as LearnFragment
        var passed = 0
        learn.showBravoFen(R.string.pg_shop) { passed++ }
        learn.childFragmentManager.setFragmentResult("parent_gate_request_key", bundleOf("parent_gate_result_key" to "parent_gate_cancel"))
        learn.childFragmentManager.setFragmentResult("parent_gate_request_key", bundleOf("parent_gate_result_key" to "parent_gate_success"))
        assertEquals(1, passed)

        // A Pro coupon the server accepts leads to the Pro welcome.
        (host.primaryNavigationFragment as LearnFragment).viewModel.onPromotionCodeRedeemed("NYAR-PRO")
        runMainUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(ShopActivityStartDestination.ProWelcome, ShopActivityArgs.fromBundle(shadowOf(activity).nextStartedActivity.extras!!).startDestination)
    }

    /** D2: with no server message to show, the Learn tab's home tooltips come one after another, each once the one before is dismissed. */
    @Test
    fun theHomeTooltipsShowOneAfterAnother() {
        runBlocking { app.root.notificationRepository.get().readNotification(1L).first() }
        // Branch's session data, with no link in it.
        app.root.deeplinkProcessor.get().process(null)
        val (_, host) = openLearnTab()
        val learn = host.primaryNavigationFragment as LearnFragment
        val tooltips = with(learn) {
            listOf(homeLevelTooltip, homeStreakTooltip, homeSectionIndicatorsTooltip, homeNextLessonContinueTooltip, homePracticeTabTooltip)
        }
        for (tooltip in tooltips) {
            runMainUntil { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); tooltip.isShowing }
            assertEquals(listOf(tooltip), tooltips.filter { it.isShowing })
            tooltip.dismiss()
        }
        // Stored in the background once the first tooltip was asked for.
        runMainUntil { runBlocking { app.root.userSettingsRepository.get().observeConsent(ConsentType.HOME_COMPONENTS_TOOLTIP_FLOW_SHOWN, false).first() } }
    }

    /** J24: a promotion link's code is sent to the server from the Learn tab. */
    @Test
    fun aPromotionLinkSendsItsCodeToTheServer() {
        val (_, host) = openLearnTab()
        (host.primaryNavigationFragment as LearnFragment).viewModel.postDeeplinkAction(DeeplinkAction.ApplyCode("SPRING"))
        runMainUntil { "POST /1/users/redeem_coupon" in app.standIn.calls() }
    }

    /** A1: a profile link takes the dashboard to the profile tab. */
    @Test
    fun aProfileLinkOpensTheProfileTab() {
        val (activity, host) = openLearnTab()
        (host.primaryNavigationFragment as LearnFragment).viewModel.postDeeplinkAction(DeeplinkAction.OpenProfile)
        runMainUntil { activity.binding.bottomNav.selectedItemId == R.id.navigation_profile && host.primaryNavigationFragment is ProfileFragment }
    }

    /** The level chooser opened from the Learn tab's level button. */
    /** The Learn header's streak button, with its word, opens the streak calendar. */
    @Test
    fun theStreakButtonOpensTheStreakCalendar() {
        val (_, host) = openLearnTab()
        val button = (host.primaryNavigationFragment as LearnFragment).binding.rendaTo
        assertEquals(listOf("Streak"), button.allTexts().map { it.text.toString() })
        button.performClick()
        runMainUntil { host.fragments.any { it is com.belriria.student.feature.dashboard.learning.lesson.streak.calendar.StreakCalendarFragment && it.view != null } }
    }

    private fun openLevelChooser(): Pair<DashboardActivity, FragmentManager> = openLearnTab().also { (_, host) ->
        (host.primaryNavigationFragment as LearnFragment).binding.paywallButton.performClick()
    }

    /** A user learning English from Hungarian, who has answered the consent question, on the Learn tab. */
    private fun openLearnTab(): Pair<DashboardActivity, FragmentManager> {
        runBlocking {
            app.root.userSettingsRepository.get().update(mapOf(ConsentType.CONSENT_MODE_REQUEST_SHOWN to true)).first()
            app.root.userApi.get().updateProfileNoLanguageCheck(UpdateLanguagesRequest("en", "hu", languageCourseId = 0))
            app.root.userDao.get().upsert(UserMapper.toDtoFromResponse(app.root.userApi.get().getProfile().user!!).copy(clientId = 100L))
        }
        val context = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(
            DashboardActivity::class.java,
            Intent(context, DashboardActivity::class.java).putExtras(DashboardActivityArgs(StartupAction.Nothing).toBundle())
        ).setup().get()
        val host = activity.supportFragmentManager.fragments.single().childFragmentManager
        runMainUntil { (host.primaryNavigationFragment as? LearnFragment)?.view != null }
        return activity to host
    }

    private fun View.allTexts(): List<TextView> = when (this) {
        is TextView -> listOf(this)
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).allTexts() }
        else -> emptyList()
    }
}
