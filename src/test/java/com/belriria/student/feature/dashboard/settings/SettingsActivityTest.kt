/*
 * Exercises SettingsActivity under Robolectric against the account that AccountRoot provides. Each
 * test builds the activity, then waits on the main looper until the settings RecyclerView shows
 * its rows. It finds rows by their visible text and clicks them. Outcomes are read from nested
 * fragments, intents the activity started, the user and settings repositories, and the standIn
 * server's recorded calls and user JSON. WorkManager is initialized before each test because
 * logging out uses it, and the AccountRoot is closed after each test.
 */
package com.belriria.student.feature.dashboard.settings

import account.AccountRoot
import account.AccountTestApp
import android.content.Intent
import api.request.UpdateLanguagesRequest
import com.belriria.student.model.core.LanguageRes
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Configuration
import androidx.work.WorkManager
import app.billing.runMainUntil
import app.databinding.ChoiceBinding
import com.belriria.student.R
import com.belriria.student.feature.choice_dialog.ChoiceFragment
import com.belriria.student.model.user.AuthenticationProvider
import com.belriria.student.feature.dashboard.settings.parent.SettingsActivity
import com.belriria.student.feature.institutional_user.VeltaRexActivity
import com.belriria.student.feature.institutional_user.institutional_login.EvraRixFragment
import com.belriria.student.feature.institutional_user.institutional_login.EvraRixStep
import com.belriria.student.feature.dashboard.settings.ui_mode_switcher.UiModeSwitcherFragment
import java.util.concurrent.Executors
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import com.belriria.student.feature.dashboard.settings.consent_settings.ConsentModeSettingsFragment
import settingslist.FaqItem
import usersettings.ConsentType
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The settings list, its theme row, and logging out through the choice sheet. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AccountTestApp::class)
class SettingsActivityTest {
    /**
     * Shared by the helpers and tests of one test instance, through app.users, app.root and
     * app.standIn; it is closed after each test in stop().
     */
    private val app = AccountRoot()
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun workManager() {
        // The choice sheet's logout cancels the scheduled jobs (the application starts WorkManager).
        if (!WorkManager.isInitialized()) {
            // The guard is needed because WorkManager.initialize throws when called a second time
            // in the same process; the single-thread executor runs its work off the main thread.
            WorkManager.initialize(context, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build())
        }
    }

    @After
    fun stop() = app.close()

    /**
     * Gathers the text of every TextView under this view, depth-first; other leaves add nothing,
     * and blank TextViews still add an empty string, which callers filter out.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    /**
     * Screens opened from the settings live in the child managers of the top-level fragments, so
     * this looks exactly one level down and no deeper.
     */
    private fun SettingsActivity.fragments() = supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }

    /**
     * Scans only rows currently attached to the list, so a title laid out off screen is not found
     * and first throws NoSuchElementException; a taller screen, as the h800dp qualifier gives,
     * lays out more rows.
     */
    private fun SettingsActivity.row(title: String): View =
        findViewById<RecyclerView>(R.id.recycler_view)!!.let { list -> (0 until list.childCount).map { list.getChildAt(it) }.first { title in it.texts() } }

    private fun openSettings(): SettingsActivity {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java, Intent(context, SettingsActivity::class.java)).setup().get()
        // Rows arrive asynchronously; "Log out" is the row taken as the sign that the list has
        // loaded.
        runMainUntil { activity.findViewById<RecyclerView>(R.id.recycler_view)?.texts()?.contains("Log out") == true }
        return activity
    }

    @Test
    @Config(qualifiers = "h800dp")
    fun theListsRowsOpenTheThemeAndTheDeleteSheet() {
        val activity = openSettings()
        // Exact order of a trial user's rows with blank texts dropped: adding, removing or moving
        // any row fails this.
        assertEquals(
            listOf("Link your Google account", "Link your Facebook account", "Log in with KRÉTA", "Theme", "Privacy settings", "Notifications", "Contact support", "Log out", "Delete my account"),
            activity.findViewById<RecyclerView>(R.id.recycler_view)!!.texts().filter { it.isNotEmpty() }
        )
        activity.row("Theme").performClick()
        runMainUntil { activity.fragments().any { it is UiModeSwitcherFragment && it.view != null } }

        // Back closes the theme screen and the list is shown again, so the test waits for "Delete
        // my account" before looking that row up.
        activity.onBackPressedDispatcher.onBackPressed()
        runMainUntil { activity.findViewById<RecyclerView>(R.id.recycler_view)?.texts()?.contains("Delete my account") == true }
        activity.row("Delete my account").performClick()
        runMainUntil { activity.fragments().any { it is ChoiceFragment && it.view != null } }
        // single throws if more than one ChoiceFragment is open at this point.
        val sheet = activity.fragments().single { it is ChoiceFragment }
        // The delete sheet and the logout sheet share the ChoiceBinding layout; the primary
        // button's label tells them apart.
        assertEquals(context.getString(R.string.choice_delete_user),
            DataBindingUtil.getBinding<ChoiceBinding>(sheet.requireView())!!.primaryButton.labelView.text.toString())
    }

    /** Linking a Google or Facebook account is for trial accounts: an organization's member is not offered it. */
    @Test
    fun anOrganizationMemberIsNotOfferedAccountLinking() {
        // The flag is cached before the activity is built, so the list reads the member user from
        // its first load.
        runBlocking { app.users.cacheUser(app.users.getCachedUser().copy(isOrganizationMember = true)) }
        val texts = openSettings().findViewById<RecyclerView>(R.id.recycler_view)!!.texts()
        // With both linking rows gone, Theme and Privacy settings become the first two non-blank
        // texts.
        assertEquals(listOf("Theme", "Privacy settings"), texts.filter { it.isNotEmpty() }.take(2))
    }

    @Test
    fun contactSupportOpensTheSupportMail() {
        val activity = openSettings()
        activity.row("Contact support").performClick()
        runMainUntil { shadowOf(activity).peekNextStartedActivity() != null }
        // The support mail is started as a chooser intent, so only its action is checked.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).nextStartedActivity.action)
    }

    /** A theme change (or a rotation) recreates the activity: its restored list comes back and still closes it. */
    @Test
    fun aRecreatedSettingsActivityShowsItsListAgain() {
        val controller = Robolectric.buildActivity(SettingsActivity::class.java, Intent(context, SettingsActivity::class.java)).setup()
        // recreate tears down the activity and builds a new one from its saved state; only the new
        // instance is used afterwards.
        val activity = controller.recreate().get()
        runMainUntil { activity.findViewById<RecyclerView>(R.id.recycler_view)?.texts()?.contains("Log out") == true }
        // Closing goes through the restored fragment's shared view model, so the activity finishes
        // only if that fragment is still wired to the new activity.
        activity.fragments().filterIsInstance<com.belriria.student.feature.dashboard.settings.settings_list.SettingsFragment>().single().sharedViewModel.onClose()
        runMainUntil { activity.isFinishing }
    }

    @Test
    fun loggingOutForgetsTheUserAndRestartsTheApp() {
        val activity = openSettings()
        activity.row("Log out").performClick()
        runMainUntil { activity.fragments().any { it is ChoiceFragment && it.view != null } }
        val sheet = activity.fragments().single { it is ChoiceFragment }
        // The primary button confirms the logout.
        DataBindingUtil.getBinding<ChoiceBinding>(sheet.requireView())!!.primaryButton.root.performClick()
        runMainUntil { shadowOf(activity).peekNextStartedActivity() != null }

        val restart = shadowOf(activity).nextStartedActivity
        // The restart must target the component of this package's launch intent.
        assertEquals(context.packageManager.getLaunchIntentForPackage(context.packageName)?.component, restart.component)
        // After logout the repository has nothing cached for the value 100L.
        assertNull(runBlocking { app.root.userRepository.get().getLearningResults(100L).first() })
    }

    /** A9: the privacy row opens the consents; a switched consent (the analytical one: the marketing one starts Facebook's SDK, which this host lacks) is saved on the server and the screen closes. */
    @Test
    fun aChangedConsentIsSavedFromThePrivacySettings() {
        val activity = openSettings()
        activity.row("Privacy settings").performClick()
        fun screen() = activity.fragments().filterIsInstance<ConsentModeSettingsFragment>().firstOrNull()
        // The analytical row's label comes from resources, so the wait compares with getString
        // rather than a literal.
        runMainUntil { screen()?.view?.findViewById<RecyclerView>(R.id.recycler_view)?.texts()?.contains(context.getString(R.string.settings_consent_analytical)) == true }
        val list = screen()!!.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        (0 until list.childCount).map { list.getChildAt(it) }.first { context.getString(R.string.settings_consent_analytical) in it.texts() }.performClick()
        // The click toggles the consent; the wait ends once the view model's items hold Analytical
        // switched on.
        runMainUntil { screen()!!.viewModel.items.value.contains(FaqItem.Analytical(true)) }

        screen()!!.requireView().findViewById<View>(R.id.save_button)!!.performClick()
        // Saving closes the consent screen, so the fragment leaves the child manager.
        runMainUntil { screen() == null }
        // The consent is stored locally as accepted, and the recorded POST shows it was also sent
        // to the server.
        assertEquals(true, runBlocking { app.root.userSettingsRepository.get().observeConsent(ConsentType.ANALYTICAL_CONSENT_ACCEPTED, false).first() })
        assertTrue(app.standIn.calls().contains("POST /1/users/settings"))
    }

    /**
     * A trial user's link row signs in with the provider through the settings' login
     * engine; the request carries the user's token, so the same user, with its course, gets the
     * provider's id and is registered, and its settings offer no link any more.
     */
    @Test
    fun linkingGoogleLinksTheProvidersAccountToTheTrialUser() {
        // The trial user learns a course, as the questionnaire leaves a new user.
        runBlocking { app.root.userApi.get().updateProfileNoLanguageCheck(UpdateLanguagesRequest("en", "hu", languageCourseId = 0)); app.users.refreshUser() }
        // The course update and refresh come before the activity, so the linked user can be
        // checked for a kept course.
        val activity = openSettings()
        activity.row("Link your Google account").performClick()
        // The link row disappears once linking completes, which ends the wait.
        runMainUntil { "Link your Google account" !in activity.findViewById<RecyclerView>(R.id.recycler_view)!!.texts() }
        val user = runBlocking { app.root.userRepository.get().getCachedUser() }
        assertEquals(AuthenticationProvider.GOOGLE, user.authProvider)
        // One assertion pairs id and registration: the cached user must carry the id of the
        // server's only user and be registered.
        assertEquals(app.standIn.users().single().get("id").asLong to true, user.id to user.isRegistered)
        // The course set before linking must survive it.
        assertEquals(LanguageRes.EN, user.targetLanguage?.parentLanguageRes)
        // Waits for loading to end so that no work is still running when AccountRoot closes.
        runMainUntil { !activity.viewModel.isLoading.value }
    }

    /**
     * A Pro B2C user's KRÉTA row moves the user to a school account. The DKT login keeps
     * the B2C user active until the success step swaps them; its Continue cancels the B2C account's
     * store subscription.
     */
    @Test
    fun aProB2cUserMovesToKretaAndTheStoreSubscriptionIsCancelled() {
        // The server's JSON object for the user is kept, so later assertions read that user's
        // current state on the server; the name "ada" lets makePro find it.
        val b2c = app.standIn.users().single().apply { addProperty("user_name", "ada") }
        app.standIn.makePro("ada", "playstore")
        // Refreshing pulls the Pro status into the cached user before the activity reads it.
        runBlocking { app.users.refreshUser() }
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, Intent(context, SettingsActivity::class.java)).setup().get()
        runMainUntil { settings.findViewById<RecyclerView>(R.id.recycler_view)?.texts()?.contains("Log in with KRÉTA") == true }
        settings.row("Log in with KRÉTA").performClick()
        runMainUntil { shadowOf(settings).peekNextStartedActivity() != null }
        // Robolectric does not launch started activities itself, so the intent from the KRÉTA row
        // builds VeltaRexActivity directly.
        val move = Robolectric.buildActivity(VeltaRexActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        // A lambda, so the current primary navigation fragment is read anew on each call as
        // navigation moves on.
        val screen = { move.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment as? EvraRixFragment }
        runMainUntil { screen()?.view != null }
        screen()!!.requireView().findViewById<View>(R.id.evrarix_primary)!!.performClick()
        // The first primary click leads to the success step for the moved trial user.
        runMainUntil { screen()!!.viewModel.getStep().value == EvraRixStep.B2cToDktLoginSuccessTrialUser }
        assertTrue(runBlocking { app.users.getCachedUser() }.isDktMember)
        // The user is already a DKT member while the results cached for 99L still carry the B2C
        // user's server token.
        assertEquals(b2c.get("token").asString, runBlocking { app.users.getLearningResults(99L).first() }!!.token)

        // The second primary click is the Continue that cancels the store subscription.
        screen()!!.requireView().findViewById<View>(R.id.evrarix_primary)!!.performClick()
        runMainUntil { screen()!!.viewModel.getStep().value == EvraRixStep.CancelSubscriptionSuccess }
        // The cancellation is checked in the server's JSON: the B2C user's payment no longer
        // counts as Pro.
        assertEquals(false, b2c.getAsJsonObject("subscription").getAsJsonObject("payment").get("is_pro").asBoolean)
    }

    /** A Pro user's "My subscription" opens the Pro details, titled, with the plan and its expiry date on the Pro card. */
    @Test
    fun aProUsersSubscriptionShowsThePlanAndItsExpiry() {
        app.standIn.users().single().addProperty("user_name", "ada")
        app.standIn.makePro("ada", "playstore")
        runBlocking { app.users.refreshUser() }
        val activity = Robolectric.buildActivity(SettingsActivity::class.java, Intent(context, SettingsActivity::class.java)).setup().get()
        runMainUntil { activity.findViewById<RecyclerView>(R.id.recycler_view)?.texts()?.contains("My subscription") == true }
        activity.row("My subscription").performClick()
        val screen = { activity.fragments().filterIsInstance<com.belriria.student.feature.dashboard.settings.pro_details.ProDetailsFragment>().firstOrNull()?.view }
        // The plan text fills in after the screen appears, so the wait ends only once it is
        // non-empty.
        runMainUntil { screen()?.let { DataBindingUtil.getBinding<app.databinding.SubscriptionBaseBinding>(it) }?.fieldProStatus?.planText?.text?.isNotEmpty() == true }
        val binding = DataBindingUtil.getBinding<app.databinding.SubscriptionBaseBinding>(screen()!!)!!
        assertEquals("Belriria Pro", binding.toolbar.title.toString())
        assertEquals("Annual", binding.fieldProStatus.planText.text.toString())
        // LocalDate.toString gives the ISO year-month-day form, so the expiry must read exactly
        // one year from today.
        assertEquals(java.time.LocalDate.now().plusYears(1).toString(), binding.fieldProStatus.expirationText.text.toString())
    }
}
