/*
 * Opens the parent-gate dialog in a bare host activity, reads the digits named as words in its
 * question, types them in ascending order and taps the confirm card. The activity injects from the
 * OnboardingRoot in the companion, so the test sets root before building it and clears it at the
 * end. Success shows as the "parent_gate_success" fragment result on the host's
 * supportFragmentManager and as the dialog being removed.
 */
package com.belriria.student.feature.parent_gate

import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import app.databinding.ValidationFormBinding
import app.onboarding.OnboardingRoot
import com.belriria.student.R
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** O10 from the screen: the shop's caller opens the parent gate and gets its answer back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BravoFenDialogFragmentTest {

    /** Stands for the screen that guards the shop (classroom, sales): it injects from the DI root. */
    class GateHost : AppCompatActivity(), HasAndroidInjector {
        override fun androidInjector(): AndroidInjector<Any> = root!!.root.fragmentInjector()

        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
        }
    }

    /**
     * Index plus one gives the digit, so "one" maps to 1 and "nine" to 9; a word not in the list
     * maps to 0, since indexOf returns -1.
     */
    private val words = listOf("one", "two", "three", "four", "five", "six", "seven", "eight", "nine")

    @Test
    fun theDigitsInOrderOpenTheShop() = OnboardingRoot().use { r ->
        root = r
        val host = Robolectric.buildActivity(GateHost::class.java).setup().get()
        val results = mutableListOf<String?>()
        // Registered before the dialog is shown, on the same manager the dialog is added to.
        host.supportFragmentManager.setFragmentResultListener("parent_gate_request_key", host) { _, bundle ->
            results += bundle.getString("parent_gate_result_key")
        }
        BravoFenDialogFragment().apply {
            arguments = bundleOf("instruction_resource_id" to R.string.parent_gate_instruction_long)
        }.show(host.supportFragmentManager, "BravoFenDialogFragment")
        shadowOf(Looper.getMainLooper()).idle()

        val gate = host.supportFragmentManager.findFragmentByTag("BravoFenDialogFragment") as BravoFenDialogFragment
        val binding = androidx.databinding.DataBindingUtil.getBinding<ValidationFormBinding>(gate.requireView())!!
        val question = binding.titleView.text.toString()
        assertTrue(question, question.startsWith("This part is for parents."))
        // For a question ending ": seven, two, five" this yields [7, 2, 5], and the text typed
        // below is "257".
        val digits = question.substringAfter(": ").split(", ").map { words.indexOf(it) + 1 }

        binding.statusView.editText.setText(digits.sorted().joinToString(""))
        shadowOf(Looper.getMainLooper()).idle()
        binding.rightCard.root.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf<String?>("parent_gate_success"), results)
        assertNull(host.supportFragmentManager.findFragmentByTag("BravoFenDialogFragment"))
        root = null
    }

    companion object {
        var root: OnboardingRoot? = null
    }
}
