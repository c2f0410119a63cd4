/*
 * Checks that DashboardActivityArgs keeps its StartupAction through toBundle and fromBundle, and
 * that fromBundle throws IllegalArgumentException for a bundle without it. Robolectric provides a
 * working Bundle.
 */
package app.dashboard

import com.belriria.student.feature.onboarding.StartupAction
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DashboardActivityArgsTest {

    @Test
    fun theStartupActionSurvivesTheIntentBundle() {
        val bundle = DashboardActivityArgs(StartupAction.ShowClassroomTab).toBundle()

        assertEquals(StartupAction.ShowClassroomTab, DashboardActivityArgs.fromBundle(bundle).startupAction)
    }

    @Test(expected = IllegalArgumentException::class)
    fun anIntentWithoutTheActionIsRejected() {
        // An empty bundle holds no startup action, so reading it must throw.
        DashboardActivityArgs.fromBundle(android.os.Bundle())
    }
}
