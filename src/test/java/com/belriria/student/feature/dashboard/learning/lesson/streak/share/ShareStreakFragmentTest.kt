/*
 * Opens the share-streak screen inside a started lesson with the server's streak as its "streak"
 * argument, waits for it to lay out and fill its text, then taps the share button. The checks
 * follow the intents Robolectric recorded on the activity: a chooser wrapping a send intent, whose
 * stream URI names the app's file provider and a path under shared/. The file behind that path in
 * the cache directory must then exist with some bytes in it.
 */
package com.belriria.student.feature.dashboard.learning.lesson.streak.share

import android.content.Intent
import android.net.Uri
import androidx.core.os.bundleOf
import app.billing.runMainUntil
import com.belriria.student.R
import com.belriria.student.feature.dashboard.learning.lesson.LessonEndTestBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** K5: the streak card from the lesson's graph is drawn and offered to the share sheet as a picture. */
class ShareStreakFragmentTest : LessonEndTestBase() {

    @Test
    fun theStreakCardGoesToTheShareSheet() {
        startLesson()
        val streak = serverStreak()

        navHost.navController.navigate(R.id.action_global_shareStreakFragment, bundleOf("streak" to streak))
        val sheet = awaitScreen<ShareStreakFragment>()
        runMainUntil { sheet.requireView().isLaidOut }
        runMainUntil { sheet.binding.streakText.text.isNotEmpty() }
        assertEquals("${streak.currentStreak} day in a row", sheet.binding.streakText.text.toString())

        sheet.binding.loadingButton.root.performClick()
        // The chooser is started after the click returns, so peek, which leaves the intent queued,
        // is polled until one appears; nextStartedActivity then takes it off the queue.
        runMainUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The typed getParcelableExtra overloads need a newer API level, so the older form is used
        // and its deprecation warning silenced.
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        @Suppress("DEPRECATION")
        val picture = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.belriria.student.fileprovider", picture.authority)
        // The provider serves the card's picture from the cache.
        assertEquals("/shared/streak.png", picture.path)
        // File.length() returns 0 for a missing file too, so this check fails both when nothing
        // was written and when an empty file was written.
        assertTrue(java.io.File(activity.cacheDir, "shared/streak.png").length() > 0)
    }
}
