/*
 * Checks that StreakIntroViewModel stores the streak-intro consent through the user settings
 * repository, which posts it to the server. It also checks that the primary button navigates to
 * the widget intro and gives a click vibration. The repository keeps preferences in a DataStore
 * file in a per-test temporary folder and calls a Retrofit SettingsApi built by AppApiClient. stop
 * closes the client's database and the server, and clears the API URL property.
 */
package app.streak.intro

import android.app.Application
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import api.SettingsApi
import app.billing.AppApiClient
import app.billing.answering
import app.billing.runMainUntil
import app.billing.unstartedCrashReporter
import apistandin.ApiStandIn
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
import org.robolectric.annotation.Config
import user.repository.UserRepository
import usersettings.ConsentType
import usersettings.UserSettingsRepositoryImpl
import vibration.ClickVibration
import vibration.VibrationEvent
import vibration.Vibrator2

/**
 * K1: opening the streak intro stores "intro shown" with the server (the API stand-in); the
 * button leads on to the widget intro while that was never shown.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StreakIntroViewModelTest {
    @get:Rule
    val folder = TemporaryFolder()
    private val standIn = ApiStandIn.start()
    private val client = AppApiClient(standIn)

    @After
    fun stop() {
        client.database.get().close()
        standIn.close()
        System.clearProperty("belriria.api.url")
    }

    @Test
    fun theIntroIsMarkedShownAndTheButtonOpensTheWidgetIntro() {
        val userSettings = UserSettingsRepositoryImpl(
            PreferenceDataStoreFactory.create { File(folder.root, "user_settings.preferences_pb") },
            client.retrofit.get().create(SettingsApi::class.java)
        )
        val vibrations = mutableListOf<VibrationEvent>()
        // The user repository answers null to every call.
        val viewModel = StreakIntroViewModel(
            unstartedCrashReporter(), answering<UserRepository> { _, _ -> null }, userSettings,
            object : Vibrator2 {
                override fun vibrate(event: VibrationEvent) { vibrations += event }
            }
        )
        val actions = mutableListOf<StreakIntroAction>()
        CoroutineScope(Dispatchers.Main).launch { viewModel.actions.collect { actions.add(it) } }
        CoroutineScope(Dispatchers.Main).launch { viewModel.isStreakWidgetIntroNeeded.collect {} }

        // Waits until the stored STREAK_INTRO_SHOWN consent reads true, reading it with
        // runBlocking inside the main-dispatcher wait.
        runMainUntil { runBlocking { userSettings.observeConsent(ConsentType.STREAK_INTRO_SHOWN, false).first() } }
        // The button is pressed only after the consent has been saved.
        viewModel.onPrimaryButtonClicked()
        runMainUntil { actions.isNotEmpty() }

        // The widget intro was never shown, so the only action is navigation to it, with a null
        // argument.
        assertEquals(StreakIntroAction.NavigateToStreakWidgetIntro(null), actions.single())
        assertEquals(listOf<VibrationEvent>(ClickVibration), vibrations)
        // Saving the consent reached the server as a POST to the user settings endpoint.
        assertEquals(true, standIn.calls().contains("POST /1/users/settings"))
    }
}
