/*
 * Tests how ChoiceViewModelImpl answers the log-out, consent and delete-account sheets, using the
 * real repositories from AccountRoot and no-op widget, streak and vibration collaborators. Each
 * test builds the view model through viewModel(), which selects the sheet type and starts
 * collecting its actions into a shared list on the main dispatcher. The test then calls
 * dismissDialog() as the sheet's answer and waits on the main looper for the outcome. Two tests
 * swap in a repository that delegates everything except one call, which throws. They check that
 * the loading state returns to NOT_LOADING after the failure.
 */
package account

import android.app.Activity
import android.app.Application
import app.billing.answering
import app.billing.runMainUntil
import app.billing.unstartedCrashReporter
import app.core.time.ExpressionsViewModel
import app.streak.StreakCountDownScheduler
import auth.Authenticator
import com.belriria.student.feature.choice_dialog.ChoiceType
import com.belriria.student.feature.choice_dialog.ChoiceViewModelImpl
import com.belriria.student.feature.choice_dialog.DialogAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import vibration.VibrationEvent
import vibration.Vibrator2
import usersettings.ConsentType
import usersettings.UserSettingsRepository
import app.choicedialog.LoadingState
import com.belriria.student.network.error.ErrorModel
import crash.CrashReporter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import widget.WidgetRefreshScheduler
import user.repository.UserRepository
import java.io.IOException

/** A6: the choice sheet's log-out answer, against the API stand-in (A7 runs from the sheet in ChoiceFragmentTest). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChoiceViewModelImplTest {
    private val app = AccountRoot()
    /**
     * Every DialogAction the view model emits, in emission order; the collector started in
     * viewModel() fills it.
     */
    private val actions = mutableListOf<DialogAction>()
    /**
     * Counts cancel() calls on the streak count-down scheduler handed to the view model;
     * schedule() does nothing.
     */
    private var streakCountDownCancels = 0

    @After
    fun stop() = app.close()

    /**
     * The defaults are the root's settings repository, an unstarted crash reporter and an
     * Authenticator over the root's user API and app.users. A test overrides one of them to inject
     * a failure.
     */
    private fun viewModel(
        type: ChoiceType,
        settings: UserSettingsRepository = app.root.userSettingsRepository.get(),
        crashReporter: CrashReporter = unstartedCrashReporter(),
        authenticator: Authenticator = Authenticator(app.root.userApi.get(), app.users),
    ) = ChoiceViewModelImpl(
        crashReporter, app.users, settings, answering<ExpressionsViewModel> { _, _ -> null },
        "com.google.android.googlequicksearchbox", authenticator,
        object : WidgetRefreshScheduler { override fun schedule() = Unit; override fun cancel() = Unit },
        object : StreakCountDownScheduler { override suspend fun schedule() = Unit; override fun cancel() { streakCountDownCancels++ } },
        object : Vibrator2 { override fun vibrate(event: VibrationEvent) = Unit },
    ).also {
        // Selects which sheet is answered, and so which path dismissDialog() takes.
        it.showChoiceType(type)
        CoroutineScope(Dispatchers.Main).launch { it.actions.collect { action -> actions.add(action) } }
    }

    @Test
    fun loggingOutForgetsTheUserAndRestartsTheApp() {
        val viewModel = viewModel(ChoiceType.Logout)
        // The log-out answer is given here; the test binds an activity only after the first action
        // arrives, then waits for a second one.
        viewModel.dismissDialog()
        runMainUntil { actions.isNotEmpty() }
        viewModel.bindActivity(Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get())
        runMainUntil { actions.size == 2 }

        // Logout must come first and RestartApplication second; no other action may appear.
        assertEquals(listOf(DialogAction.Logout, DialogAction.RestartApplication), actions)
        // The streak count-down push is not left scheduled for the logged-out user.
        assertEquals(1, streakCountDownCancels)
        // The cached learning results read back as null once the user is forgotten locally.
        assertNull(runBlocking { app.users.getLearningResults(100L).first() })
        // Logging out leaves the account on the server, so its one user is still listed there.
        assertEquals(1, app.standIn.users().size)
    }

    @Test
    fun answeringTheConsentSheetRecordsThatItWasShown() {
        val viewModel = viewModel(ChoiceType.MarketingAndAnalyticalConsent)
        viewModel.dismissDialog()
        runMainUntil { actions.isNotEmpty() }

        // The consent sheet's answer only dismisses; it neither logs out nor restarts.
        assertEquals(listOf(DialogAction.Dismiss), actions)
        val settings = app.root.userSettingsRepository.get()
        assertTrue(runBlocking { settings.observeConsent(ConsentType.MARKETING_CONSENT_ACCEPTED, false).first() })
        // Else the dashboard asks again at every start.
        assertTrue(runBlocking { settings.observeConsent(ConsentType.CONSENT_MODE_REQUEST_SHOWN, false).first() })
    }

    @Test
    fun aFailedConsentAnswerEndsTheLoading() {
        // Delegates every call to the root's settings repository except update, whose flow throws
        // when collected.
        val failing = object : UserSettingsRepository by app.root.userSettingsRepository.get() {
            override fun update(data: Map<ConsentType, Boolean>): Flow<Unit> = flow { throw IllegalStateException("not saved") }
        }
        val viewModel = viewModel(ChoiceType.MarketingAndAnalyticalConsent, failing, app.root.crashReporter.get())
        val errors = mutableListOf<ErrorModel>()
        // Main.immediate starts collecting at once, before dismissDialog(), so an error emitted
        // during the answer is not missed.
        CoroutineScope(Dispatchers.Main.immediate).launch { viewModel.networkErrors().collect { errors += it } }
        viewModel.dismissDialog()
        // The error reaching networkErrors() shows the failure was handled; only then is the
        // loading state checked.
        runMainUntil { errors.isNotEmpty() }

        // The sheet's buttons answer again (else every tap is ignored as a request in progress).
        assertEquals(LoadingState.NOT_LOADING, viewModel.events.value)
    }

    @Test
    fun aFailedDeletionEndsTheLoading() {
        var tried = false
        // Delegates to app.users but makes deleteAccount fail as if offline, recording that it was
        // called.
        val offline = object : UserRepository by app.users {
            override fun deleteAccount(): Flow<Unit> = flow { tried = true; throw IOException("offline") }
        }
        // The failing repository reaches the view model only through the Authenticator, which is
        // where the deletion goes.
        val viewModel = viewModel(ChoiceType.DeleteUser, authenticator = Authenticator(app.root.userApi.get(), offline))
        viewModel.dismissDialog()
        // Requiring tried keeps the wait from ending on a NOT_LOADING state seen before
        // deleteAccount was called.
        runMainUntil { tried && viewModel.events.value == LoadingState.NOT_LOADING }

        // The sheet answers taps again, and the account is not logged out.
        assertEquals(emptyList<DialogAction>(), actions)
    }
}
