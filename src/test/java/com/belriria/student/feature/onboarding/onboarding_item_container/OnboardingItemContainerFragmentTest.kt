/*
 * Runs the launcher as a new trial user into the questionnaire container and follows its pages
 * through real fragments. startLearning launches the app, accepts the terms, logs in as TRIAL and
 * returns the container. Each test then reaches a page either by clicking or by navigating the
 * container's controller straight to a story-intro stage. The current page always lives one level
 * down, as the primary navigation fragment of the nav host at R.id.fragmentContainer inside the
 * container. The study plan and the offer replace the container in the outer navHost. Fragments,
 * lists and labels appear only after the main looper runs, so every step polls with runMainUntil
 * before it reads or clicks.
 */
package com.belriria.student.feature.onboarding.onboarding_item_container

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.billing.runMainUntil
import com.belriria.student.R
import com.belriria.student.feature.onboarding.LauncherTestBase
import com.belriria.student.feature.onboarding.onboarding_item.OnboardingItemFragment
import com.belriria.student.feature.onboarding.onboarding_item.OnboardingItemStep
import com.belriria.student.model.core.LanguageRes
import com.belriria.student.model.core.TargetLanguage
import com.belriria.student.model.user.AuthenticationProvider
import onboarding.SelectableItem
import onboarding.LanguageLevel
import onboarding.LevelItem
import onboarding.NoLevelItem
import androidx.navigation.fragment.findNavController
import com.belriria.student.feature.choice_dialog.ChoiceFragment
import com.belriria.student.feature.onboarding.onboarding_item.OnboardingItemFragmentArgs
import com.belriria.student.model.core.SourceLanguage
import com.belriria.student.model.user.availableTargetLanguages
import kotlinx.coroutines.runBlocking
import androidx.core.os.bundleOf
import app.lesson2.Content
import com.belriria.student.feature.onboarding.story_intro.StoryIntroFragment
import com.belriria.student.feature.onboarding.story_intro.StoryIntroStage
import android.app.Activity
import com.belriria.student.feature.dashboard.DashboardActivity
import com.belriria.student.feature.onboarding.study_plan.StudyPlanFragment
import com.belriria.student.model.core.LessonType
import app.lesson4.LessonActivityArgs
import com.belriria.student.feature.dashboard.learning.lesson.LessonActivity
import org.junit.Assert.assertEquals
import com.belriria.student.feature.onboarding.onboarding_sales.OnboardingSalesFragment
import onboarding.sales.OnboardingSalesFragmentArgs
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** O7: a new user's trial login opens the questionnaire; a picked language leads to the next page. */
@LazyApplication(LazyApplication.LazyLoad.ON)
class OnboardingItemContainerFragmentTest : LauncherTestBase() {

    /** Launches the app as a new user who accepted the terms and starts learning: the questionnaire opens. */
    private fun startLearning(): OnboardingItemContainerFragment {
        // Notifications are allowed and the terms accepted first, so the trial login button leads
        // straight into the questionnaire.
        launch(allowNotifications = true)
        acceptTerms()

        viewModel.onAuthButtonClicked(AuthenticationProvider.TRIAL)
        // The container appears only after the main looper processes the login and navigation, so
        // it is polled rather than read at once.
        runMainUntil { navHost.childFragmentManager.primaryNavigationFragment is OnboardingItemContainerFragment }
        return navHost.childFragmentManager.primaryNavigationFragment as OnboardingItemContainerFragment
    }

    @Test
    fun theTrialLoginOpensTheQuestionnaireAndAPickedLanguageAsksTheSourceLanguage() {
        val container = startLearning()
        // page() returns null until the nested host's primary fragment is an
        // OnboardingItemFragment, which lets the waits below tolerate page changes.
        fun page() = container.childFragmentManager.findFragmentById(R.id.fragmentContainer)!!
            .childFragmentManager.primaryNavigationFragment as? OnboardingItemFragment
        fun list() = page()!!.requireView().findViewById<RecyclerView>(R.id.onboarding_item_list)!!
        // The wait needs the view and more than two adapter rows, so the header and the language
        // rows are bound before the header is read.
        runMainUntil { page()?.view != null && (list().adapter?.itemCount ?: 0) > 2 }
        // Adapter position 0 is the header row, a plain TextView holding the step's title.
        val header = list().findViewHolderForAdapterPosition(0)!!.itemView as TextView
        assertEquals(activity.getString(R.string.onboarding_step_target_language), header.text.toString())

        // German (no courses to pick from) and Continue: the source-language page follows.
        val rows = page()!!.viewModel.items.value
        // The row's index in the view model's items is used as its adapter position in the
        // RecyclerView.
        val german = rows.indexOfFirst { (it as? SelectableItem)?.language?.let { l -> (l as TargetLanguage).parentLanguageRes == LanguageRes.DE } == true }
        // RecyclerView only creates holders for laid-out rows, so the list is scrolled and the
        // holder is awaited before it is clicked.
        list().scrollToPosition(german)
        runMainUntil { list().findViewHolderForAdapterPosition(german) != null }
        list().findViewHolderForAdapterPosition(german)!!.itemView.performClick()
        // Continue is pressed only after the click has registered as the selected item.
        runMainUntil { page()!!.viewModel.selectedItem.value != null }
        // The first child of the button container is the Continue button.
        page()!!.requireView().findViewById<android.view.View>(R.id.onboarding_button_container).let { container ->
            (container as android.view.ViewGroup).getChildAt(0).performClick()
        }
        // The source-language step arrives as a new page instance, so the wait checks its args as
        // well as its view.
        runMainUntil { page()?.args?.onboardingItem is OnboardingItemStep.SourceLanguageStep && page()?.view != null }
        // The progress bar stands at the source-language page (4 of 5); the toolbar button goes back a page.
        assertEquals(4, container.viewModel.state.value.currentPosition)
        // Closing here goes back one page rather than leaving, and the position falls from 4 to 1.
        container.viewModel.onCloseClicked()
        runMainUntil { page()?.args?.onboardingItem == OnboardingItemStep.TargetLanguageStep }
        assertEquals(1, container.viewModel.state.value.currentPosition)
    }

    /** O8: after the questionnaire the story intro's pages follow one another in the container. */
    @Test
    fun theStoryIntroPagesFollowOneAnother() {
        val container = startLearning()
        fun page() = container.childFragmentManager.findFragmentById(R.id.fragmentContainer)!!.childFragmentManager.primaryNavigationFragment
        // The questionnaire's first page must exist before the container's controller can navigate
        // away from it.
        runMainUntil { page()?.view != null }
        // The level page's last step (OnboardingFinished) opens the story intro's first page.
        container.navigationController.navigate(R.id.action_onboardingItemFragment_to_storyIntroFragment, bundleOf("stage" to StoryIntroStage.FIRST))
        // Each stage's page is awaited, its title is checked against stage.generalTitle, and its
        // button opens the next stage.
        for (stage in listOf(StoryIntroStage.FIRST, StoryIntroStage.SECOND, StoryIntroStage.THIRD)) {
            runMainUntil { (page() as? StoryIntroFragment)?.args?.stage == stage && page()?.view != null }
            val story = page() as StoryIntroFragment
            // The title is bound after the view exists, so clicking before it matches could act on
            // a page that is not yet ready.
            runMainUntil { story.binding.titleView.text.toString() == container.getString(stage.generalTitle) }
            story.binding.loadingButton.root.performClick()
        }
        // No placement test chosen: the story ends with the first lesson's page, whose button names it.
        runMainUntil { (page() as? StoryIntroFragment)?.args?.stage == StoryIntroStage.ONBOARDING_LESSON && page()?.view != null }
        val last = page() as StoryIntroFragment
        // The last page's button label is bound asynchronously and is expected to read as the
        // discover string.
        runMainUntil { last.binding.loadingButton.labelView.text.toString() == container.getString(R.string.discover) }
        // The bar counts the story's pages left behind.
        assertEquals(Content(3, 4), container.viewModel.state.value)
    }

    /**
     * O8: the story intro's last page opens the study plan; a Pro learner's start button opens the
     * first lesson, and once it is closed the finished learner goes on to the dashboard.
     */
    @Test
    fun theStoryIntroEndsOnTheStudyPlanWhoseButtonStartsTheFirstLesson() {
        val container = startLearning()
        // The user is made Pro and registered with onboardingLessonId 101, which is the id the
        // started lesson must carry.
        cacheUser { it.copy(isPro = true, isRegistered = true, userLevel = 2, currentLevel = 2, onboardingLessonId = 101L) }
        fun page() = container.childFragmentManager.findFragmentById(R.id.fragmentContainer)!!.childFragmentManager.primaryNavigationFragment
        runMainUntil { page()?.view != null }
        // The container jumps straight to the ONBOARDING_LESSON stage, skipping the earlier story
        // pages.
        container.navigationController.navigate(R.id.action_onboardingItemFragment_to_storyIntroFragment, bundleOf("stage" to StoryIntroStage.ONBOARDING_LESSON))
        runMainUntil { (page() as? StoryIntroFragment)?.args?.stage == StoryIntroStage.ONBOARDING_LESSON && page()?.view != null }
        (page() as StoryIntroFragment).binding.loadingButton.root.performClick()

        // The study plan is looked up in the outer navHost, because it replaces the questionnaire
        // container there.
        fun plan() = navHost.childFragmentManager.primaryNavigationFragment as? StudyPlanFragment
        runMainUntil { plan()?.view != null }
        val plan = plan()!!
        // The plan starts (its top row) with the story's lesson, and the learner's level heads it.
        runMainUntil { plan.binding.statTwo.titleText.text.toString() == activity.getString(R.string.study_plan_step_first_lesson) }
        assertEquals(activity.getString(R.string.study_plan_title), plan.binding.emptyLabel.text.toString())
        runMainUntil { plan.binding.header.badgeText.text.toString() == activity.getString(R.string.study_plan_level) }

        // For this Pro user, the start button opens LessonActivity for a result instead of an
        // offer.
        plan.binding.list.root.performClick()
        runMainUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        // Reading nextStartedActivityForResult takes the lesson launch off the shadow's queue.
        val lesson = shadowOf(activity).nextStartedActivityForResult
        assertEquals(LessonActivity::class.java.name, lesson.intent.component?.className)
        val lessonArguments = LessonActivityArgs.fromBundle(lesson.intent.extras!!).lessonArguments
        // The lesson type comes from the story stage, and the id 101 comes from the cached user.
        assertEquals(LessonType.ONBOARDING_LESSON to 101L, lessonArguments.lessonType to lessonArguments.lessonId)

        // Clearing the queued starts leaves only the launch that follows the lesson's result for
        // awaitStartedActivity to find.
        shadowOf(activity).clearNextStartedActivities()
        // RESULT_OK marks the first lesson as closed and finished, which sends the user on to the
        // dashboard.
        shadowOf(activity).receiveResult(lesson.intent, Activity.RESULT_OK, null)
        assertEquals(DashboardActivity::class.java.name, awaitStartedActivity().component?.className)
    }

    /** O8: a new (trial) learner's study plan leads to the onboarding offer, with the story's lesson. */
    @Test
    fun aTrialLearnersStudyPlanOpensTheOffer() {
        // No cacheUser here: the trial user is not Pro, so the plan's start button leads to the
        // offer rather than a lesson.
        val container = startLearning()
        fun page() = container.childFragmentManager.findFragmentById(R.id.fragmentContainer)!!.childFragmentManager.primaryNavigationFragment
        runMainUntil { page()?.view != null }
        // Entering at the PLACEMENT_TEST stage is what later shows up as the offer's
        // introLessonType.
        container.navigationController.navigate(R.id.action_onboardingItemFragment_to_storyIntroFragment, bundleOf("stage" to StoryIntroStage.PLACEMENT_TEST))
        runMainUntil { (page() as? StoryIntroFragment)?.args?.stage == StoryIntroStage.PLACEMENT_TEST && page()?.view != null }
        (page() as StoryIntroFragment).binding.loadingButton.root.performClick()

        runMainUntil { (navHost.childFragmentManager.primaryNavigationFragment as? StudyPlanFragment)?.view != null }
        (navHost.childFragmentManager.primaryNavigationFragment as StudyPlanFragment).binding.list.root.performClick()
        runMainUntil { (navHost.childFragmentManager.primaryNavigationFragment as? OnboardingSalesFragment)?.view != null }
        val offer = navHost.childFragmentManager.primaryNavigationFragment as OnboardingSalesFragment
        // The offer's arguments carry the story stage's lesson type forward from the study plan.
        assertEquals(LessonType.PLACEMENT_TEST, OnboardingSalesFragmentArgs.fromBundle(offer.requireArguments()).introLessonType)
    }

    /**
     * O7: an advanced learner of English from Hungarian is asked whether to learn from English
     * itself; choosing it stores English as the source language and the story intro follows.
     */
    @Test
    fun theTopLevelAsksAboutLearningFromTheTargetLanguage() {
        val container = startLearning()
        fun page() = container.childFragmentManager.findFragmentById(R.id.fragmentContainer)!!.childFragmentManager.primaryNavigationFragment
        // This opens the level page for English learnt from Hungarian, with Hungarian cached as
        // the source language.
        val levelPage = openEnglishLevelPage(container)
        // LEVEL_9 is the level that triggers the learn-from-English question on Continue.
        levelPage.viewModel.onItemClicked(levelPage.viewModel.items.value.first { (it as? LevelItem)?.levelValue == LanguageLevel.LEVEL_9 })
        levelPage.viewModel.onContinueButtonClicked()

        // The dialog opens over the level page.
        fun dialog() = container.childFragmentManager.findFragmentById(R.id.fragmentContainer)!!.childFragmentManager.fragments.filterIsInstance<ChoiceFragment>().firstOrNull()
        runMainUntil { dialog()?.view != null }
        val choice = dialog()!!
        // The secondary button's label is bound after the view appears, so it is awaited before
        // the click.
        runMainUntil { choice.binding.secondaryButton.labelView.text.toString() == container.getString(R.string.choice_learn_from_target_language) }
        choice.binding.secondaryButton.root.performClick()

        // Choosing to learn from English leads to the story intro's first stage.
        runMainUntil { (page() as? StoryIntroFragment)?.args?.stage == StoryIntroStage.FIRST }
        // The stored user must now show English as the source and level 9 as the userLevel.
        val user = runBlocking { viewModel.userRepository.getCachedUser() }
        assertEquals(LanguageRes.EN, user.sourceLanguage?.languageRes)
        assertEquals(9, user.userLevel)
    }

    /** O7: "I don't know my level yet" makes the story intro end with the placement test's page. */
    @Test
    fun notKnowingTheLevelLeadsToThePlacementTest() {
        val container = startLearning()
        fun page() = container.childFragmentManager.findFragmentById(R.id.fragmentContainer)!!.childFragmentManager.primaryNavigationFragment
        val levelPage = openEnglishLevelPage(container)
        // The "don't know" row, with no level value, is picked.
        levelPage.viewModel.onItemClicked(levelPage.viewModel.items.value.first { it is NoLevelItem })
        levelPage.viewModel.onContinueButtonClicked()
        // The same three story stages run as for a known level; only the stage that follows them
        // differs.
        for (stage in listOf(StoryIntroStage.FIRST, StoryIntroStage.SECOND, StoryIntroStage.THIRD)) {
            runMainUntil { (page() as? StoryIntroFragment)?.args?.stage == stage && page()?.view != null }
            (page() as StoryIntroFragment).binding.loadingButton.root.performClick()
        }
        // Without a known level, THIRD is followed by PLACEMENT_TEST instead of ONBOARDING_LESSON.
        runMainUntil { (page() as? StoryIntroFragment)?.args?.stage == StoryIntroStage.PLACEMENT_TEST }
    }

    /** The level page of English learnt from Hungarian. */
    private fun openEnglishLevelPage(container: OnboardingItemContainerFragment): OnboardingItemFragment {
        // The flags are passed as given; first throws unless a plain English course, neither
        // special nor for kids, is offered from Hungarian.
        val english = availableTargetLanguages("hu", false, false, false).first { it.parentLanguageRes == LanguageRes.EN && !it.isSpecialCourse && !it.isKidsCourse }
        // Hungarian is cached as the source language, so the top-level test can show it replaced
        // by English.
        cacheUser { it.copy(targetLanguage = english, sourceLanguage = SourceLanguage(LanguageRes.HU)) }
        fun page() = container.childFragmentManager.findFragmentById(R.id.fragmentContainer)!!.childFragmentManager.primaryNavigationFragment
        // The questionnaire's first page must be shown before its own nav controller is used.
        runMainUntil { page()?.view != null }
        (page() as OnboardingItemFragment).findNavController().navigate(
            R.id.action_onboardingItemFragment_self,
            OnboardingItemFragmentArgs(OnboardingItemStep.LanguageLevelStep(english)).toBundle()
        )
        // The self action replaces the page with a new instance, so the wait checks for the level
        // step's args and its view.
        runMainUntil { (page() as? OnboardingItemFragment)?.args?.onboardingItem is OnboardingItemStep.LanguageLevelStep && page()?.view != null }
        val levelPage = page() as OnboardingItemFragment
        // Level rows load after the view appears; returning earlier would let callers search an
        // empty list with first().
        runMainUntil { levelPage.viewModel.items.value.any { it is LevelItem } }
        return levelPage
    }
}
