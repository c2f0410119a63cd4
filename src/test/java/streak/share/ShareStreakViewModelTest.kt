/*
 * Checks that ShareStreakViewModelImpl reads the user from UserRepository.getLearningResults and
 * exposes the selected icon of the user's target language. It also checks that captureAndShare
 * emits exactly one CaptureAndShare action. The repository is an answering proxy: it returns
 * flowOf(user) only for getLearningResults with a first argument of 100L, and null for every other
 * call. Collectors are launched on the main dispatcher, and runMainUntil pumps the main looper
 * until each expected value appears.
 */
package streak.share

import android.app.Application
import app.billing.answering
import app.billing.runMainUntil
import app.billing.unstartedCrashReporter
import com.belriria.student.model.core.LanguageRes
import com.belriria.student.model.core.SourceLanguage
import com.belriria.student.model.core.TargetLanguage
import com.belriria.student.model.user.LevelNameDetails
import com.belriria.student.model.user.Payment
import com.belriria.student.model.user.Promotion
import com.belriria.student.model.user.SubscriptionState
import com.belriria.student.model.user.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import user.repository.UserRepository

/** K5: the share card shows the user's course flag; the share button asks the screen to capture and share it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShareStreakViewModelTest {

    @Test
    fun theCardCarriesTheCourseFlagAndTheButtonAsksForTheShare() {
        // German is the course language, so the icon the view model should expose is this
        // language's selectedIconRes.
        val german = TargetLanguage(LanguageRes.DE, emptyList(), true)
        // A minimal User; only the target language matters for the icon.
        val user = User(
            isDktMember = false, isNeptunMember = false, isPublicAdministrationMember = false, isClassroomMember = false,
            isOrganizationMember = false, fullName = "Tom", isPro = false, isNeedToShowChangeNameScreen = false,
            currentLevel = 1, currentLevelNameDetails = LevelNameDetails(1, "1", "A1"),
            subscriptionState = SubscriptionState(Payment(isPro = false), Promotion(isAvailable = false)),
            targetLanguageCourseId = 0, sourceLanguage = SourceLanguage(LanguageRes.EN), targetLanguage = german
        )
        // A different id, or any other repository method, gets null back from this proxy.
        val viewModel = ShareStreakViewModelImpl(
            unstartedCrashReporter(),
            answering<UserRepository> { name, args -> if (name == "getLearningResults" && args?.get(0) == 100L) flowOf(user) else null }
        )
        val actions = mutableListOf<ShareStreakAction>()
        // Actions are collected from the start, so the share request can't be missed.
        CoroutineScope(Dispatchers.Main).launch { viewModel.actions.collect { actions.add(it) } }
        CoroutineScope(Dispatchers.Main).launch { viewModel.targetLanguageIconRes.collect {} }

        // The icon starts as null and turns non-null once the user flow has been read.
        runMainUntil { viewModel.targetLanguageIconRes.value != null }
        assertEquals(german.selectedIconRes, viewModel.targetLanguageIconRes.value)

        viewModel.captureAndShare()
        runMainUntil { actions.isNotEmpty() }
        // single() fails on zero actions and on more than one, so the button must ask for the
        // share exactly once.
        assertEquals(ShareStreakAction.CaptureAndShare, actions.single())
    }
}
