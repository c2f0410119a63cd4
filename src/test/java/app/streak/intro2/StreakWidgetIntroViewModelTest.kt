/*
 * Runs the streak widget intro's view model under Robolectric. Its user settings repository is a
 * real preferences data store paired with a SettingsApi that talks to ApiStandIn through
 * AppApiClient, and a shadowed AppWidgetManager reports that pin requests are supported. The test
 * waits until the STREAK_WIDGET_INTRO_SHOWN consent reads true, then clicks the primary button and
 * expects PinWidget. It then emits StreakWidgetChanged on the same EventBus the view model was
 * given and expects Close as the second action. Actions are gathered by a collector on
 * Dispatchers.Main, so each check first lets the main thread run through runMainUntil.
 */
package app.streak.intro2

import android.app.Application
import android.appwidget.AppWidgetManager
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import api.SettingsApi
import app.billing.AppApiClient
import app.billing.answering
import app.billing.runMainUntil
import app.billing.unstartedCrashReporter
import app.widget.factory.AvailabilityChecker
import apistandin.ApiStandIn
import eventbus.EventBus
import eventbus.ViewEvent
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import user.repository.UserRepository
import usersettings.ConsentType
import usersettings.UserSettingsRepositoryImpl
import vibration.VibrationEvent
import vibration.Vibrator2

/**
 * K2: the widget intro stores "widget intro shown" with the server (the API stand-in); where the
 * launcher takes pin requests the button asks to pin the widget, and a placed widget closes the intro.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StreakWidgetIntroViewModelTest {
    @get:Rule
    val folder = TemporaryFolder()
    /**
     * JUnit makes a new instance of the class for each test method, so each test gets its own
     * ApiStandIn and its own AppApiClient over it.
     */
    private val standIn = ApiStandIn.start()
    private val client = AppApiClient(standIn)

    /**
     * Closes the client's database before the server it was built on, then clears the API URL
     * system property so it doesn't carry over to later tests in the same JVM.
     */
    @After
    fun stop() {
        client.database.get().close()
        standIn.close()
        System.clearProperty("belriria.api.url")
    }

    @Test
    fun theButtonAsksToPinTheWidgetAndAPlacedWidgetClosesTheIntro() {
        // The data store file lives in the rule's temporary folder, so each run starts with no
        // stored consents. SettingsApi is created from the client's Retrofit, so settings calls go
        // to ApiStandIn.
        val userSettings = UserSettingsRepositoryImpl(
            PreferenceDataStoreFactory.create { File(folder.root, "user_settings.preferences_pb") },
            client.retrofit.get().create(SettingsApi::class.java)
        )
        val appWidgetManager = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())
        // Without this the shadowed manager does not report pin requests as supported, and that is
        // the case in which the button is expected to emit PinWidget.
        shadowOf(appWidgetManager).setRequestPinAppWidgetSupported(true)
        val eventBus = EventBus()
        val viewModel = StreakWidgetIntroViewModelImpl(
            unstartedCrashReporter(), AvailabilityChecker(appWidgetManager), userSettings,
            answering<UserRepository> { _, _ -> null }, eventBus,
            object : Vibrator2 {
                override fun vibrate(event: VibrationEvent) {}
            }
        )
        val actions = mutableListOf<IntroAction>()
        // The collector runs on the main looper, so actions only reach the list once the test lets
        // the main thread run.
        CoroutineScope(Dispatchers.Main).launch { viewModel.actions.collect { actions.add(it) } }

        // observeConsent is given false as its default, so this loop ends only once the
        // intro-shown consent has been stored as true.
        runMainUntil { runBlocking { userSettings.observeConsent(ConsentType.STREAK_WIDGET_INTRO_SHOWN, false).first() } }
        viewModel.onPrimaryButtonClicked()
        runMainUntil { actions.isNotEmpty() }
        // single() also fails if more than one action arrived after the click.
        assertEquals(IntroAction.PinWidget, actions.single())

        // The widget's onEnabled announces it on the bus.
        CoroutineScope(Dispatchers.Main).launch { eventBus.emit(ViewEvent.StreakWidgetChanged) }
        // The emit is launched on Dispatchers.Main as well, so Close can only arrive while
        // runMainUntil runs the main thread.
        runMainUntil { actions.size == 2 }
        assertEquals(IntroAction.Close, actions.last())
    }
}
