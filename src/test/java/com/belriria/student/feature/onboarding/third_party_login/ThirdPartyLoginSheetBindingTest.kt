/*
 * Inflates the login sheet's layout outside any fragment and binds it to a
 * ThirdPartyLoginViewModelImpl built from an OnboardingRoot, with an always-resumed LifecycleOwner
 * so the bindings update. The view model's actions are collected on the main dispatcher into a
 * list. The test checks the Welcome texts first and switches the type to StudyPlan. It then
 * expects the study-plan title, a visible action view and a single Hidden effect after tapping it.
 */
package com.belriria.student.feature.onboarding.third_party_login

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.billing.runMainUntil
import app.billing.unstartedCrashReporter
import app.databinding.ThirdPartyLoginBindingBase
import app.onboarding.OnboardingRoot
import com.belriria.student.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** O3: the login sheet's texts follow where it was opened; "continue without an account" closes it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ThirdPartyLoginSheetBindingTest {

    @Test
    fun fromTheStudyPlanTheSheetOffersToContinueWithoutAnAccount() = OnboardingRoot().use { r ->
        val vm = ThirdPartyLoginViewModelImpl(unstartedCrashReporter(), r.users, r.analytics) { "en" }
        val effects = mutableListOf<ThirdPartyLoginEffect>()
        CoroutineScope(Dispatchers.Main).launch { vm.actions.collect { effects += it } }
        val owner = object : LifecycleOwner {
            // Kept in RESUMED from the start, so the binding observes at once without a real
            // lifecycle.
            val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
            override val lifecycle: Lifecycle get() = registry
        }
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val binding = ThirdPartyLoginBindingBase.inflate(LayoutInflater.from(context), null, false)
        // As the sheet does it: the view model first, then the lifecycle that starts the bindings.
        binding.setViewModel(vm)
        binding.lifecycleOwner = owner
        binding.executePendingBindings()
        assertEquals(context.getString(R.string.third_party_login_title_welcome), binding.titleView.text.toString())
        assertEquals(View.GONE, binding.actionView.visibility)

        vm.setThirdPartyLoginType(ThirdPartyLoginType.StudyPlan)
        // Bindings are executed again on each poll because the type change reaches the views only
        // on the next binding pass.
        runMainUntil { binding.executePendingBindings(); binding.titleView.text.toString() == context.getString(R.string.third_party_login_title_study_plan) }
        assertEquals(View.VISIBLE, binding.actionView.visibility)
        binding.actionView.performClick()
        runMainUntil { effects.isNotEmpty() }
        // Exactly one effect is expected, so a tap that emitted twice would fail here.
        assertEquals(listOf<ThirdPartyLoginEffect>(ThirdPartyLoginEffect.Hidden), effects)
    }
}
