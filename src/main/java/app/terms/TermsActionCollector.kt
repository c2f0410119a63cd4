/*
 * Carries out each navigation action from the terms view model as UI work on the given fragment.
 */
package app.terms

import com.belriria.student.feature.onboarding.terms_and_conditions.TermsAndConditionsFragment
import kotlinx.coroutines.flow.FlowCollector
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import extensions.ActivityExtensions

class TermsActionCollector(
    private val fragment: TermsAndConditionsFragment
) : FlowCollector<NavigationAction> {

    override suspend fun emit(value: NavigationAction) {
        when (value) {
            is NavigationAction.NavigateToWebView -> {
                // Opens the URL from the hosting activity; requireActivity throws if the fragment
                // is not attached.
                ActivityExtensions.openWebView(fragment.requireActivity(), value.url, null)
            }

            NavigationAction.Continue -> {
                // The bundle is posted under the request key before popping, so a listener
                // registered for that key on the parent fragment manager receives the continue
                // flag set to true.
                val bundle = bundleOf(Pair("TERMS_AND_CONDITIONS_CONTINUE", true))
                fragment.parentFragmentManager.setFragmentResult("TERMS_AND_CONDITIONS_REQUEST_KEY", bundle)
                NavHostFragment.findNavController(fragment).popBackStack()
            }
        }
    }
}
