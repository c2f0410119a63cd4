/*
 * Dispatches onboarding clicks by clickId: 0 advances the terms screen, 1 passes the source to
 * d_2.t, and every other id closes the onboarding container. A source of the wrong type makes the
 * cast throw.
 */
package app.terms

import android.view.View
import com.google.android.material.textfield.d_2
import com.belriria.student.feature.onboarding.onboarding_item_container.OnboardingItemContainerFragment
import com.belriria.student.feature.onboarding.terms_and_conditions.TermsAndConditionsFragment

class OnboardingClickListener(
        private val source: Any,
        private val clickId: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (clickId) {
            0 -> (source as TermsAndConditionsFragment).viewModel.onNextStep()
            1 -> d_2.t(source as d_2)
            else -> (source as OnboardingItemContainerFragment).viewModel.onCloseClicked()
        }
    }
}
