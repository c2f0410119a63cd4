/*
 * Hosts a navigation graph in a test activity whose injector comes from a signed-in DI root. It
 * opens the info sheet as a dialog destination with a restored-purchase argument and checks the
 * sheet's texts and button. The companion root is set before the activity is built and read by
 * InfoHost when the sheet injects itself, so the two must stay in that order.
 */
package com.belriria.student.feature.billing.info

import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.dialog
import androidx.navigation.fragment.fragment
import apistandin.ApiStandIn
import app.databinding.InfoBinding
import app.di.subcomponents.AppComponent
import com.belriria.student.R
import com.belriria.student.architecture.base.BottomSheetStyle
import content.signedInRoot
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * P9 from the screen: a caller's graph opens the info sheet (a restored purchase); its button hands
 * the info back under INFO_REQUEST_KEY and closes the sheet.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class InfoFragmentTest {

    /** Stands for the screen that opens the sheet: it injects from the DI root. */
    class InfoHost : AppCompatActivity(), HasAndroidInjector {
        /**
         * Robolectric builds the activity itself, so its injector cannot be passed in and is read
         * from the companion root, which must be set first.
         */
        override fun androidInjector(): AndroidInjector<Any> = root!!.fragmentInjector()

        override fun onCreate(savedInstanceState: Bundle?) {
            // Before super.onCreate, so views inflated from here use the app theme.
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
        }
    }

    @Test
    fun theButtonHandsTheRestoreResultBackAndCloses() = ApiStandIn.start().use { standIn ->
        root = standIn.signedInRoot()
        val host = Robolectric.buildActivity(InfoHost::class.java).setup().get()
        val navHost = NavHostFragment()
        // commitNow makes the NavHostFragment create its controller before the next line reads it.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, navHost).commitNow()
        val nav = navHost.navController
        // A blank start destination stands for the caller, so navigating to info pushes the sheet
        // over it.
        nav.graph = nav.createGraph(startDestination = "caller") {
            fragment<Fragment>("caller")
            dialog<InfoFragment>("info")
        }
        val results = mutableListOf<InfoType?>()
        // Registered on the fragment manager that holds the sheet, keyed by INFO_REQUEST_KEY, with
        // the host as lifecycle owner.
        navHost.childFragmentManager.setFragmentResultListener("INFO_REQUEST_KEY", host) { _, bundle ->
            @Suppress("DEPRECATION")
            results += bundle.getParcelable<InfoType>("INFO")
        }

        val restored = InfoType.RestorePurchaseSuccess("Your subscription is active again.")
        nav.navigate(nav.graph.findNode("info")!!.id, bundleOf("infoType" to restored, "style" to BottomSheetStyle.DEFAULT))
        // Runs the queued transactions so the dialog fragment and its view exist.
        shadowOf(Looper.getMainLooper()).idle()

        val sheet = navHost.childFragmentManager.fragments.filterIsInstance<InfoFragment>().single()
        val binding = androidx.databinding.DataBindingUtil.getBinding<InfoBinding>(sheet.requireView())!!
        assertEquals("Purchase restored", binding.title.text.toString())
        assertEquals("Your subscription is active again.", binding.description.text.toString())

        binding.footer.root.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<InfoType?>(restored), results)
        // Passes if no sheet remains, or if the one left is already being removed.
        assertNull(navHost.childFragmentManager.fragments.filterIsInstance<InfoFragment>().firstOrNull()?.takeIf { it.isAdded && !it.isRemoving })
        root = null
    }

    companion object {
        var root: AppComponent? = null
    }
}
