package classroom.join

import android.app.Application
import apistandin.ApiStandIn
import app.billing.runMainUntil
import app.billing.unstartedCrashReporter
import content.signedInRoot
import eventbus.EventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import state.ClassroomState

/**
 * CL2: a typed code finds the class (an unknown one is refused); once the terms are accepted the
 * student joins, the other screens hear of the new class and the join screen closes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ClassroomJoinViewModelImplTest {

    @Test
    fun aFoundClassIsJoinedOnceTheTermsAreAccepted() = ApiStandIn.start().use { standIn ->
        val root = standIn.signedInRoot()
        val users = root.userRepository.get()
        val eventBus = EventBus()
        val joined = mutableListOf<Any>()
        // Subscribed before the view model acts, so the class event published by the join is not
        // missed; only the class code is kept.
        CoroutineScope(Dispatchers.Main).launch { eventBus.subscribe<eventbus.ViewEvent.ClassResult> { joined += it.classroomClass.code } }
        val viewModel = ClassroomJoinViewModelImpl(unstartedCrashReporter(), users, root.classroomRepository.get(),
            "https://example.com/privacy", "https://example.com/terms", eventBus)
        val actions = mutableListOf<ViewEvent>()
        CoroutineScope(Dispatchers.Main).launch { viewModel.actions.collect { actions += it } }
        // A collector that records nothing, so isLoading has a subscriber while the test reads its
        // value.
        CoroutineScope(Dispatchers.Main).launch { viewModel.isLoading.collect {} }

        viewModel.setClassCode("zzz999")
        runMainUntil { viewModel.classResult.value == ClassroomState.NotFound }

        viewModel.setClassCode("abc123")
        runMainUntil { viewModel.classResult.value is ClassroomState.Found }
        assertEquals("Anna Teacher", (viewModel.classResult.value as ClassroomState.Found).classroom.teacher.name)
        // Not joinable before both consents (terms, then privacy policy) are given.
        assertEquals(false, viewModel.isLoading.value)
        viewModel.onScreenShown()
        viewModel.onRetryClicked()
        runMainUntil { viewModel.isLoading.value }

        viewModel.onJoinClicked()
        runMainUntil { ViewEvent.Close in actions }
        // The code was typed as abc123, yet both the event and the POST path carry ABC123.
        assertEquals(listOf<Any>("ABC123"), joined)
        assertTrue(standIn.calls().contains("POST /students/ABC123/join"))
    }
}
