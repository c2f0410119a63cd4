/*
 * Binds the story intro layout to a StoryIntroViewModelImpl built over OnboardingRoot, then clicks
 * the layout's loading button and checks the navigation action the view model emits. A user row
 * with clientId 100 is stored through the DAO first, so the repository has a user to read. A
 * collector on the main dispatcher records the actions, and runMainUntil runs the main looper
 * until the click's action arrives.
 */
package app.onboarding.storyintro

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import app.billing.runMainUntil
import app.billing.unstartedCrashReporter
import app.databinding.BaseStoryIntroBinding
import app.onboarding.OnboardingRoot
import com.belriria.student.R
import com.belriria.student.feature.onboarding.story_intro.StoryIntroStage
import com.belriria.student.model.user.User
import com.belriria.student.model.user.defaultUser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import user.repository.UserMapper

/** O8: a story intro page bound to its view model: the stage's art, and its button moves the story on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StoryIntroPageTest {

    @Test
    fun theContinueButtonOpensTheNextPage() = OnboardingRoot().use { r ->
        runBlocking { r.root.userDao.get().upsert(UserMapper.toDto(User.defaultUser()).copy(clientId = 100L)) }
        val vm = StoryIntroViewModelImpl(unstartedCrashReporter(), r.users, r.root.settingsRepositoryFactory.get(), r.vibrator)
        val actions = mutableListOf<StoryIntroAction>()
        CoroutineScope(Dispatchers.Main).launch { vm.actions.collect { actions += it } }
        // Inflated through a ContextThemeWrapper with R.style.AppTheme so that theme attributes
        // used by the layout resolve.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val binding = DataBindingUtil.inflate<BaseStoryIntroBinding>(LayoutInflater.from(context), R.layout.fragment_story_intro, null, false)
        binding.setStoryViewModel(vm)
        vm.showStage(StoryIntroStage.FIRST)
        // Applies the view model and the stage to the views now; without it the bindings, the
        // click handler among them, would wait for a later frame.
        binding.executePendingBindings()

        binding.loadingButton.root.performClick()
        runMainUntil { actions.isNotEmpty() }
        // single() also checks that the click produced exactly one action.
        assertEquals(StoryIntroAction.NavigateToNextStage(StoryIntroStage.SECOND), actions.single())
    }
}
