package com.belriria.student.feature.onboarding

import android.os.Looper
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import apistandin.ApiStandIn
import app.purchase.VerifyPendingPurchaseWorkScheduler
import com.belriria.student.R
import com.google.firebase.provider.FirebaseInitProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.util.ReflectionHelpers

/**
 * S2: the launcher activity, started after the manifest's Application, keeps the splash up while
 * the view model restores the local user, then routes a new user to the Welcome screen.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class OnboardingActivityTest {

    companion object {
        private lateinit var api: ApiStandIn

        @JvmStatic
        @BeforeClass
        fun startApi() {
            api = ApiStandIn.start()
            System.setProperty("belriria.api.url", api.baseUrl())
        }

        @JvmStatic
        @AfterClass
        fun stopApi() {
            api.close()
        }
    }

    /**
     * WorkManager keeps its instance in a static that earlier tests may have set; the Application
     * (created lazily, after this) initializes it itself.
     */
    @Before
    fun forgetWorkManager() {
        WorkManagerImpl.setDelegate(null)
        ReflectionHelpers.setStaticField(WorkManagerImpl::class.java, "sDefaultInstance", null)
    }

    @Test
    fun aNewUserGetsAnAnonymousLocalUserAndTheWelcomeScreen() {
        // Android creates the manifest's Firebase init provider with the process.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.belriria.student.firebaseinitprovider")
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        assertTrue(activity.viewModel is OnboardingViewModelImpl)

        val deadline = System.currentTimeMillis() + 10_000
        while (activity.viewModel.keepSplashScreen && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(activity.viewModel.keepSplashScreen)
        val user = runBlocking { (activity.viewModel as OnboardingViewModelImpl).userRepository.getLearningResults(100L).first() }
        assertNotNull(user)
        // Anonymous: no server account, so no token, and the onboarding is still ahead.
        assertNull(user!!.token)
        assertFalse(user.isOnboardingFinished)
        assertEquals(R.id.welcomeFragment, activity.findNavController(R.id.container).currentDestination?.id)
        assertEquals(
            RuntimeEnvironment.getApplication().getString(R.string.onboarding_title),
            activity.findViewById<TextView>(R.id.welcome_title)!!.text.toString()
        )
        // The pending-purchase check is scheduled on every launch.
        val work = WorkManager.getInstance(activity).getWorkInfosForUniqueWork(VerifyPendingPurchaseWorkScheduler.WORK_NAME).get()
        assertEquals(1, work.size)
    }
}
