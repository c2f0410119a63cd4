/*
 * Navigation arguments for a questionnaire page, written by hand. toBundle writes the step under
 * "onboardingItem", and fromBundle reads it back from the same key, so the two keys must stay
 * equal.
 */
package com.belriria.student.feature.onboarding.onboarding_item

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.navigation.NavArgs

/** A questionnaire page's argument: which page it is. */
data class OnboardingItemFragmentArgs(
    val onboardingItem: OnboardingItemStep
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putParcelable("onboardingItem", onboardingItem) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OnboardingItemFragmentArgs {
            // The class loader is set before reading so that this app's parcelable step classes
            // can be unparcelled.
            bundle.classLoader = OnboardingItemFragmentArgs::class.java.classLoader
            // A bundle without the step fails here with IllegalArgumentException instead of
            // building arguments with a null page.
            val onboardingItem = requireNotNull(BundleCompat.getParcelable(bundle, "onboardingItem", OnboardingItemStep::class.java)) {
                "Required argument \"onboardingItem\" is missing and does not have an android:defaultValue"
            }
            return OnboardingItemFragmentArgs(onboardingItem)
        }
    }
}
