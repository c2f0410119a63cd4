/*
 * Makes the first learning-results fetch of ProfileViewModel fail. It checks that the failure is
 * published as an ErrorModel on networkErrors and ends the first loading. The error's click action
 * then fetches again and fills learningResults. AccountRoot supplies the real repositories, and a
 * delegating UserRepository wraps its users to inject the failure and count fetches.
 */
package dashboard.profile

import account.AccountRoot
import android.app.Application
import android.os.Looper
import app.billing.answering
import app.billing.runMainUntil
import app.dropdown.DropDownNotificationViewModel
import com.belriria.student.network.error.ErrorModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import learning.UserWithLearningResults
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import resources.ResourceProvider
import time.DateTimeProvider
import user.repository.UserRepository
import java.time.Duration

/** A1: the profile's fetch of the user with their learning results, and its retry after a failure. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProfileViewModelTest {
    /**
     * A new root per test instance, closed in stop, so each test starts from a fresh one.
     */
    private val app = AccountRoot()

    @After
    fun stop() = app.close()

    @Test
    fun tryAgainAfterAFailedFetchFetchesAgain() {
        var fetches = 0
        // Delegates every member to app.users except the override below, so only the
        // learning-results fetch changes.
        val users = object : UserRepository by app.users {
            // The flow body runs on each collection, so the counter grows once per fetch,
            // including the retry.
            override fun getUserWithLearningResults(): Flow<UserWithLearningResults> = flow {
                // The first fetch fails; the next is the server's.
                if (fetches++ == 0) throw IllegalStateException("no results")
                app.users.getUserWithLearningResults().collect { emit(it) }
            }
        }
        val viewModel = ProfileViewModel(
            app.root.crashReporter.get(), users, DateTimeProvider(), app.root.userSettingsRepository.get(),
            answering<DropDownNotificationViewModel> { _, _ -> null }, ResourceProvider(RuntimeEnvironment.getApplication()),
        )
        val errors = mutableListOf<ErrorModel>()
        // Main.immediate starts collecting at once, before onStart, so the first error has a
        // collector when it is emitted.
        CoroutineScope(Dispatchers.Main.immediate).launch { viewModel.networkErrors().collect { errors += it } }

        viewModel.onStart()
        // Advances the main looper's clock by half a second so work onStart scheduled within that
        // time runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        runMainUntil { errors.isNotEmpty() }
        // The failed fetch ends the first loading (the cards leave their placeholders).
        assertEquals(false, viewModel.isFirstLoading.value)
        // single() also asserts that exactly one error was reported; its click action is the retry
        // and must be non-null.
        errors.single().clickAction!!()
        runMainUntil { viewModel.learningResults.value != null }
        // Two fetches: the failing first one and the retry that reached the server.
        assertEquals(2, fetches)
    }
}
