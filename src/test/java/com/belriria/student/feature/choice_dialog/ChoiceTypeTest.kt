/*
 * Puts a choice type in a Bundle and checks that it reads back equal through both BundleCompat and
 * the generated navigation arguments. It also checks that several choice types carry the expected
 * labels and cancel flag.
 */
package com.belriria.student.feature.choice_dialog

import android.app.Application
import android.os.Bundle
import androidx.core.os.BundleCompat
import app.choicedialog.ChoiceFragmentArgs

import com.belriria.student.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChoiceTypeTest {

    @Test
    fun aChoiceTravelsInABundleWithItsLabels() {
        val bundle = Bundle().apply { putParcelable("args", ChoiceType.MissingGoogleMicrophonePermission("com.google.android.googlequicksearchbox")) }
        // The Bundle is never parcelled, so this checks the key and type rather than the
        // parceling.
        val read = BundleCompat.getParcelable(bundle, "args", ChoiceType::class.java)!!

        assertEquals(ChoiceType.MissingGoogleMicrophonePermission("com.google.android.googlequicksearchbox"), read)
        val app = RuntimeEnvironment.getApplication()
        assertEquals("Open settings", app.getString(read.primaryButtonLabel))
        assertEquals("Stay", app.getString(ChoiceType.LeaveLessonConfirmation.primaryButtonLabel))
        assertFalse(ChoiceType.MarketingAndAnalyticalConsent.isCancellable)
        // Labels are string resource ids, so this compares ids while the lines above compare
        // resolved text.
        assertEquals(R.string.cancel, ChoiceType.Logout.secondaryButtonLabel)
        assertEquals(read, ChoiceFragmentArgs.fromBundle(bundle).args)
    }
}
