/*
 * Walks a kids learner through the last story intro pages with StoryIntroViewModelImpl over
 * OnboardingRoot. The user is cached with level LEVEL_MINUS_1 and the lesson type is set to
 * PLACEMENT_TEST before the view model is built, so it can read both. For each stage the test
 * waits until the title or subtitle flow holds the expected string, calls onStageFinished and
 * checks the navigation action. The third stage leads to the PLACEMENT_TEST stage, and that stage
 * leads to the study plan.
 */
package app.onboarding.storyintro

import app.billing.runMainUntil
import app.billing.unstartedCrashReporter
import app.onboarding.OnboardingRoot
import com.belriria.student.R
import com.belriria.student.feature.onboarding.story_intro.StoryIntroStage
import com.belriria.student.model.core.LessonType
import com.belriria.student.model.user.User
import com.belriria.student.model.user.defaultUser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import levels.ItemModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** O8: the story intro's pages, their texts for a kids learner, and the way out to the placement test. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StoryIntroViewModelTest {

    @Test
    fun aKidsLearnerWhoseCourseStartsWithThePlacementTestEndsThere() = OnboardingRoot().use { r ->
        val settings = r.root.settingsRepositoryFactory.get()
        runBlocking {
            r.users.cacheUser(User.defaultUser().copy(currentLevel = ItemModel.LEVEL_MINUS_1.level))
            settings.setLessonType(LessonType.PLACEMENT_TEST)
        }
        val vm = StoryIntroViewModelImpl(unstartedCrashReporter(), r.users, settings, r.vibrator)
        val actions = mutableListOf<StoryIntroAction>()
        CoroutineScope(Dispatchers.Main).launch { vm.actions.collect { actions += it } }
        // The title and subtitle flows are kept collected with empty bodies so their values stay
        // current; the waits below read .value directly.
        CoroutineScope(Dispatchers.Main).launch { vm.getTitleResIdFlow().collect {} }
        CoroutineScope(Dispatchers.Main).launch { vm.getSubtitleResIdFlow().collect {} }

        vm.showStage(StoryIntroStage.THIRD)
        runMainUntil { vm.getTitleResIdFlow().value == R.string.story_intro_third_kids }
        vm.onStageFinished()
        // Waiting on the count tells the two navigations apart: actions[1] exists only once size
        // reaches 2.
        runMainUntil { actions.size == 1 }
        assertEquals(StoryIntroAction.NavigateToNextStage(StoryIntroStage.PLACEMENT_TEST), actions[0])

        vm.showStage(StoryIntroStage.PLACEMENT_TEST)
        runMainUntil { vm.getSubtitleResIdFlow().value == R.string.finish }
        vm.onStageFinished()
        runMainUntil { actions.size == 2 }
        assertEquals(StoryIntroAction.NavigateToStudyPlan(LessonType.PLACEMENT_TEST), actions[1])
    }
}
