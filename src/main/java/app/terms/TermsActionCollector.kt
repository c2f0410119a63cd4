package app.terms

import com.belriria.student.feature.onboarding.terms_and_conditions.TermsAndConditionsFragment
import kotlinx.coroutines.flow.FlowCollector
import P.d_2
import app.web.openWebView

class TermsActionCollector(
    private val fragment: TermsAndConditionsFragment
) : FlowCollector<NavigationAction> {

    override suspend fun emit(value: NavigationAction) {
        when (value) {
            is NavigationAction.NavigateToWebView -> {
                fragment.requireActivity().openWebView(value.url, null)
            }

            NavigationAction.Continue -> {
                // Builds a bundle with the continue flag set to true and passes it on under the
                // request key before the last call.
                val bundle = d_2.a(Pair("TERMS_AND_CONDITIONS_CONTINUE", true))
                fragment.parentFragmentManager.R0(bundle, "TERMS_AND_CONDITIONS_REQUEST_KEY")
                O1.c_2.a(fragment).p()
            }
        }
    }
}
