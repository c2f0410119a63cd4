/*
 * Tests the microphone permission sheet inside a Robolectric activity that injects from a shared
 * root, which must be set before the activity is built. The test listens for the sheet's fragment
 * result and shows the sheet. It then checks the title, the vertical order of the views and the
 * button label. A click must produce exactly one result value and close the sheet. Finally the
 * shared state is reset.
 */
package com.belriria.student.feature.dashboard.learning.chatbot.microphone_permission

import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import apistandin.ApiStandIn
import app.databinding.MicrophonePermissionBaseBinding
import app.di.subcomponents.AppComponent
import com.belriria.student.R
import content.signedInRoot
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.Assert.assertTrue
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** C5 from the screen: after a refused microphone, the sheet's button asks the chatbot for the app's settings. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MicrophonePermissionFragmentTest {

    /** Stands for the chatbot screen that opens the sheet: it injects from the DI root. */
    class ChatHost : AppCompatActivity(), HasAndroidInjector {
        /**
         * Evaluated at each injection; a null root throws NullPointerException, so the test
         * assigns root before buildActivity.
         */
        override fun androidInjector(): AndroidInjector<Any> = root!!.fragmentInjector()

        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
        }
    }

    @Test
    fun theButtonAsksForTheAppSettingsAndCloses() = ApiStandIn.start().use { standIn ->
        root = standIn.signedInRoot()
        val host = Robolectric.buildActivity(ChatHost::class.java).setup().get()
        val results = mutableListOf<String?>()
        // Registered before showing, with the host as owner, so the click's result reaches this
        // list once per delivery.
        host.supportFragmentManager.setFragmentResultListener("MicrophonePermissionDialogFragmentRequestKey", host) { _, bundle ->
            results += bundle.getString("MicrophonePermissionDialogFragmentBundleKey")
        }
        MicrophonePermissionFragment().show(host.supportFragmentManager, "microphone")
        // Runs the show transaction and layout, so views exist and have positions before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle()

        val sheet = host.supportFragmentManager.findFragmentByTag("microphone") as MicrophonePermissionFragment
        val title = sheet.requireView().findViewById<TextView>(R.id.titleView)!!
        assertEquals("The chatbot needs your microphone", title.text.toString())
        // The title, the message and the button lie one under another; the button has its word.
        val message = sheet.requireView().findViewById<TextView>(R.id.messageView)!!
        val button = androidx.databinding.DataBindingUtil.getBinding<MicrophonePermissionBaseBinding>(sheet.requireView())!!.micButton
        // Each view's top must be at or below the bottom of the view above, which holds only when
        // the three are stacked without overlap.
        assertTrue(message.top >= title.bottom && button.top >= message.bottom)
        assertEquals("Open settings", button.text.toString())
        button.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The list holds exactly one entry, so a duplicate delivery would fail.
        assertEquals(listOf<String?>("MicrophonePermissionDialogFragmentResult"), results)
        assertNull(host.supportFragmentManager.findFragmentByTag("microphone"))
        // Resets the property and root so the next test starts without them.
        System.clearProperty("belriria.api.url")
        root = null
    }

    companion object {
        var root: AppComponent? = null
    }
}
