/*
 * Tests that the language correction sheet shows a message's correction and passes it back through
 * a fragment result. The test sets the shared root first, then builds ChatHost, which injects from
 * that root. It listens for the result, shows the sheet with a message, and polls until the
 * corrected text appears. After clicking Done it checks the single result and that the sheet has
 * closed. Finally it resets the shared state.
 */
package com.belriria.student.feature.dashboard.learning.chatbot.language_correction

import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import apistandin.ApiStandIn
import app.databinding.FragmentLanguageCorrectionBinding
import app.di.subcomponents.AppComponent
import com.belriria.student.R
import content.signedInRoot
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** C10 from the screen: the sheet shows the server's correction of a message and hands it back to the chat. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LanguageCorrectionFragmentTest {

    /** Stands for the chatbot screen that opens the sheet: it injects from the DI root. */
    class ChatHost : AppCompatActivity(), HasAndroidInjector {
        /**
         * Reads root at each injection, so root must be set before the activity is built; a null
         * root throws NullPointerException here.
         */
        override fun androidInjector(): AndroidInjector<Any> = root!!.fragmentInjector()

        override fun onCreate(savedInstanceState: Bundle?) {
            // Set before super.onCreate so views inflated afterwards use AppTheme.
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
        }
    }

    @Test
    fun theCorrectedSentenceGoesBackToTheChat() = ApiStandIn.start().use { standIn ->
        root = standIn.signedInRoot()
        val host = Robolectric.buildActivity(ChatHost::class.java).setup().get()
        val results = mutableListOf<LanguageCorrectionResult?>()
        // Registered before the sheet is shown, with the resumed host as owner, so the click's
        // result is delivered at once; each delivery appends, so duplicates would fail the final
        // check.
        host.supportFragmentManager.setFragmentResultListener("LANGUAGE_CORRECTION_REQUEST_KEY", host) { _, bundle ->
            @Suppress("DEPRECATION")
            results += bundle.getParcelable<LanguageCorrectionResult>("LANGUAGE_CORRECTION")
        }
        LanguageCorrectionFragment().apply {
            arguments = bundleOf("messageId" to "m1", "message" to "ich wohne in Berlin", "sessionId" to "s1")
        }.show(host.supportFragmentManager, "correction")
        // Runs the pending show transaction so the sheet is attached and findable by tag.
        shadowOf(Looper.getMainLooper()).idle()

        val sheet = host.supportFragmentManager.findFragmentByTag("correction") as LanguageCorrectionFragment
        val binding = androidx.databinding.DataBindingUtil.getBinding<FragmentLanguageCorrectionBinding>(sheet.requireView())!!
        // The correction arrives asynchronously: each round advances the main looper 50 ms and
        // sleeps 10 ms, for at most 30 seconds; on timeout the asserts below fail.
        val deadline = System.currentTimeMillis() + 30_000
        while (binding.correctedMessage.text.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        assertEquals("ich wohne in Berlin", binding.originalMessage.text.toString())
        assertEquals("Ich wohne in Berlin.", binding.correctedMessage.text.toString())
        binding.doneButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Exactly one result, with the id, the original and the corrected text.
        assertEquals(listOf<LanguageCorrectionResult?>(LanguageCorrectionResult("m1", "ich wohne in Berlin", "Ich wohne in Berlin.")), results)
        assertNull(host.supportFragmentManager.findFragmentByTag("correction"))
        // Clears the property and the shared root so later tests do not inherit them.
        System.clearProperty("belriria.api.url")
        root = null
    }

    companion object {
        /**
         * Robolectric creates ChatHost itself, so the root reaches it through this shared field.
         */
        var root: AppComponent? = null
    }
}
