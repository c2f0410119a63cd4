/*
 * Hosts the terms sheet in a minimal activity whose graph starts on a blank fragment (1) and opens
 * the sheet as a dialog (2), so the sheet runs without the launcher. The test puts an
 * OnboardingRoot in the companion's root so Host can inject the sheet, stores a default user for
 * client 100, opens the sheet with B2C arguments and listens for its fragment result. After
 * agree-all and submit it drains the main looper for up to 30 seconds. It then checks for one true
 * result, a return to destination 1 and all four consents on the cached user.
 */
package com.belriria.student.feature.onboarding.terms_and_conditions

import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.dialog
import androidx.navigation.fragment.fragment
import app.databinding.StudyPlanItemsBinding
import app.onboarding.OnboardingRoot
import app.terms.TermsAndConditionsArgs
import com.belriria.student.R
import com.belriria.student.model.user.User
import com.belriria.student.model.user.defaultUser
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import user.repository.UserMapper
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** O2 from the screen: the terms sheet, opened in the onboarding's navigation, accepts all and hands back "continue". */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TermsAndConditionsFragmentTest {

    /** Stands for the onboarding activity: a navigation host whose first page opens the sheet. */
    class Host : AppCompatActivity(), HasAndroidInjector {
        lateinit var navHost: NavHostFragment

        /**
         * Reads the companion's root when injection happens, so the activity must be built only
         * after the test has set it; a null root throws here.
         */
        override fun androidInjector(): AndroidInjector<Any> = root!!.root.fragmentInjector()

        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
            navHost = NavHostFragment()
            // commitNow attaches the host synchronously, so its navController exists when the
            // graph is set just below.
            supportFragmentManager.beginTransaction().replace(android.R.id.content, navHost)
                .setPrimaryNavigationFragment(navHost).commitNow()
            @Suppress("DEPRECATION")
            navHost.navController.graph = navHost.navController.createGraph(startDestination = 1) {
                fragment<Fragment>(1)
                dialog<TermsAndConditionsFragment>(2)
            }
        }
    }

    @Test
    fun acceptingAllStoresTheConsentsAndContinues() = OnboardingRoot().use { r ->
        root = r
        val users = r.root.userRepository.get()
        // The start stores the local default user before the Welcome screen (stored here directly:
        // the push token the repository asks for arrives on the main thread this test runs on).
        runBlocking { r.root.userDao.get().upsert(UserMapper.toDto(User.defaultUser()).copy(clientId = 100L)) }
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val results = mutableListOf<Boolean>()
        // The listener sits on the nav host's child fragment manager, where the dialog destination
        // lives, and is registered before navigating so the result cannot arrive unseen.
        host.navHost.childFragmentManager.setFragmentResultListener("TERMS_AND_CONDITIONS_REQUEST_KEY", host) { _, bundle ->
            results += bundle.getBoolean("TERMS_AND_CONDITIONS_CONTINUE")
        }
        host.navHost.navController.navigate(2, TermsAndConditionsArgs(TermsAndConditionsType.B2C).toBundle())
        shadowOf(Looper.getMainLooper()).idle()

        val sheet = host.navHost.childFragmentManager.fragments.filterIsInstance<TermsAndConditionsFragment>().single()
        val binding = DataBindingUtil.getBinding<StudyPlanItemsBinding>(sheet.requireView())!!
        // Submit starts disabled; after agree-all the marketing box is checked too, showing that
        // agree-all also sets the optional consents.
        assertFalse(binding.submitButton.root.isEnabled)
        binding.agreeAllCheckbox.checkbox.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(binding.marketingCheckbox.checkbox.isChecked)
        binding.submitButton.root.performClick()
        // The result comes asynchronously after the repository update, so the main looper is
        // drained every 10 ms until a result appears or 30 seconds pass; an empty list then fails
        // the assertion below.
        val deadline = System.currentTimeMillis() + 30_000
        while (results.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        assertEquals(listOf(true), results)
        assertEquals(1, host.navHost.navController.currentDestination?.id)
        val user = runBlocking { users.getCachedUser() }
        assertTrue(user.isTacAccepted && user.isPpAccepted && user.isMarketingConsentAccepted && user.isAnalyticalConsentAccepted)
        root = null
    }

    companion object {
        var root: OnboardingRoot? = null
    }
}
