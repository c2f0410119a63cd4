package com.belriria.student.feature.onboarding

import android.view.View
import app.info.InfoFragmentArgs
import com.belriria.student.feature.dashboard.learning.exercise.findText
import com.belriria.student.feature.dashboard.learning.exercise.pastIntro
import com.belriria.student.feature.dashboard.learning.exercise.runFramesUntil
import com.belriria.student.feature.dashboard.learning.lesson.LessonActivity
import com.belriria.student.feature.dashboard.learning.lesson_item_container.LessonItemContainerFragment
import app.lesson4.LessonActivityArgs
import com.belriria.student.feature.billing.info.InfoFragment
import com.belriria.student.feature.billing.info.InfoType
import com.belriria.student.feature.onboarding.onboarding_item_container.OnboardingItemContainerFragment
import com.belriria.student.model.user.UserVariables
import app.chatbot3.UserType
import app.billing.runMainUntil
import com.belriria.student.feature.choice_dialog.Choice
import com.belriria.student.feature.deeplink.model.DeeplinkAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.belriria.student.model.user.AuthenticationProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.annotation.experimental.LazyApplication

/** The launcher's DKT routes: the B2C to DKT profile switch (O5) and the DKT parent's welcome, then on. */
@LazyApplication(LazyApplication.LazyLoad.ON)
class DktLauncherTest : LauncherTestBase() {

    @Test
    fun replacingTheB2cProfileRestartsTheLauncherWithTheDktLink() {
        launch()
        val link = DeeplinkAction.DktRedirect(31L, 7L)
        viewModel.cacheDktRedirectAction(link)

        viewModel.onChoiceSelected(Choice.REPLACED_B2C_WITH_DKT_PROFILE)
        val restart = awaitStartedActivity()
        assertEquals(OnboardingActivity::class.java.name, restart.component!!.className)
        assertEquals(link, OnboardingActivityArgs.fromBundle(restart.extras!!).dktRedirect)
        assertTrue(activity.isFinishing)
    }

    /** A DKT assignment link on a first start, online: the DKT login starts once the local user is stored. */
    @Test
    fun aDktLinkOnAFirstStartWaitsForTheLocalUser() {
        launchDktLinkOnline("101", "7")
        runMainUntil { !viewModel.keepSplashScreen }
        assertEquals(AuthenticationProvider.DKT, org.robolectric.util.ReflectionHelpers.getField<AuthenticationProvider>(viewModel, "authenticationProvider"))
    }

    /** The school user the link's KRÉTA sign-in makes learns its school's course, so the assignment's lesson opens. */
    @Test
    fun aDktAssignmentLinkOnAFirstStartOpensItsLesson() {
        launchDktLinkOnline("102", "77")
        val started = awaitStartedActivity()
        val lesson = LessonActivityArgs.fromBundle(started.extras!!).lessonArguments
        assertEquals(102L to "as-1", lesson.lessonId to lesson.assignmentId)

        // The lesson screen: the muted device's notice stands on its sheet, off its edges (the
        // sheet's padding); past the intro the lesson's first page shows, with no empty notice of
        // the items over it.
        val screen = Robolectric.buildActivity(LessonActivity::class.java, started).setup().get()
        val sheet = screen.binding.dropdownNotificationHud.titleView.parent as View
        assertTrue(sheet.paddingLeft > 0 && sheet.background != null)
        val shown = screen.pastIntro()
        runFramesUntil { shown()?.view?.findText("Word-for-word transcript") != null }
        val items = shown()!!.requireParentFragment().requireParentFragment() as LessonItemContainerFragment
        assertEquals(View.GONE, items.binding.notificationHudContainer.visibility)
    }

    @Test
    fun aDktParentWhoseOnboardingIsAheadIsWelcomedFirst() {
        launch()
        cacheUser { it.copy(isDktMember = true, userVariables = UserVariables(UserType.PARENT)) }

        viewModel.navigateToMain()
        runMainUntil { navHost.childFragmentManager.fragments.any { it is InfoFragment } }
        val info = navHost.childFragmentManager.fragments.filterIsInstance<InfoFragment>().single()
        assertEquals(InfoType.WelcomeDktParent, InfoFragmentArgs.fromBundle(info.requireArguments()).infoType)

        // Once read, the Welcome screen takes the sheet's answer and the login goes on: the
        // questionnaire for an onboarding not yet finished.
        runMainUntil { info.view != null }
        info.binding.footer.root.performClick()
        runMainUntil { navHost.childFragmentManager.primaryNavigationFragment is OnboardingItemContainerFragment }
    }

    /** A first start, online (as a phone is), from a DKT assignment link. */
    private fun launchDktLinkOnline(lessonId: String, assignmentId: String) {
        val context = RuntimeEnvironment.getApplication()
        val network = context.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(network).setNetworkCapabilities(network.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        shadowOf(context).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        appRoot()
        val link = Intent(Intent.ACTION_MAIN).setClass(context, OnboardingActivity::class.java).putExtra("lesson_id", lessonId).putExtra("dkt_assignment_id", assignmentId)
        controller = Robolectric.buildActivity(OnboardingActivity::class.java, link).setup()
    }
}
