/*
 * Shows a bottom sheet of consent checkboxes whose wording depends on a TermsAndConditionsType
 * passed in as a navigation argument. onCreate hands that type to the injected view model before
 * any view exists. Once the view is built, two flow subscriptions start, and each checkbox click
 * goes to a matching toggle on the view model. The two companion extension functions fill the
 * privacy and terms rows with body text and a tappable link, choosing the strings by type. Like
 * the listeners, they read the nullable binding, so they work only between onCreateView and
 * onDestroyView.
 */
package com.belriria.student.feature.onboarding.terms_and_conditions

import app.terms.TermsAndConditionsArgs
import app.terms.TermsAndConditionsViewModel
import app.terms.subscribeToActions
import app.terms.subscribeToTermsAndConditionsType
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import com.belriria.student.architecture.base.BaseBottomSheetDialogFragment
import app.databinding.StudyPlanItemsBinding
import app.flow.FlowObserver
import spans.applyClickableSpans
import spantext.StringForSpan
import javax.inject.Inject

class TermsAndConditionsFragment : BaseBottomSheetDialogFragment() {

    /**
     * Read lazily from the fragment's arguments on first access in onCreate, so the arguments must
     * already be set when the fragment is created.
     */
    private val args: TermsAndConditionsArgs by navArgs()

    @Inject
    override lateinit var viewModel: TermsAndConditionsViewModel

    /**
     * Set in onCreateView and cleared in onDestroyView so the sheet keeps no view after teardown;
     * every !! below assumes the view currently exists.
     */
    private var currentBinding: StudyPlanItemsBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Done here rather than in onViewCreated so the view model knows the type before the
        // layout binds to it.
        viewModel.setTermsAndConditionsType(args.type)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        currentBinding = StudyPlanItemsBinding.inflate(inflater, container, false)
        currentBinding!!.viewModel = viewModel
        // Ties bound expressions to the view's lifecycle rather than the fragment's, so they stop
        // updating once the view is destroyed.
        currentBinding!!.lifecycleOwner = viewLifecycleOwner
        return currentBinding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        currentBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both steps read the binding, so they run only here, after onCreateView has set it.
        observeFlows()
        setClickListeners()
    }

    private fun observeFlows() {
        FlowObserver.observe(this) { subscribeToActions() }
        FlowObserver.observe(this) { subscribeToTermsAndConditionsType() }
    }

    private fun setClickListeners() {
        // Continue is the submit button's own click (the binding's callback).
        currentBinding!!.agreeAllCheckbox.checkbox.setOnClickListener {
            viewModel.toggleAgreeAll()
        }
        currentBinding!!.privacyPolicyCheckbox.checkbox.setOnClickListener {
            viewModel.togglePrivacyPolicy()
        }
        currentBinding!!.termsCheckbox.checkbox.setOnClickListener {
            viewModel.toggleTermsAndConditions()
        }
        currentBinding!!.marketingCheckbox.checkbox.setOnClickListener {
            viewModel.toggleMarketingConsent()
        }
        currentBinding!!.analyticalCheckbox.checkbox.setOnClickListener {
            viewModel.toggleAnalyticalConsent()
        }
    }

    companion object {

        @JvmStatic
        fun TermsAndConditionsFragment.bindFirstSection(type: TermsAndConditionsType) {
            val title = currentBinding!!.privacyPolicyCheckbox.titleView
            // The body text and the link text are chosen as a pair: PUBLIC_ADMINISTRATION takes
            // one pair of strings and B2C the other, so the link wording always matches the body
            // for the same type.
            val text = getString(if (type == TermsAndConditionsType.PUBLIC_ADMINISTRATION) 2132018115 else 2132017386)
            val linkText = getString(if (type == TermsAndConditionsType.PUBLIC_ADMINISTRATION) 2132018116 else 2132017387)
            // Only the link text becomes clickable, and a tap on it opens the privacy policy
            // through the view model.
            title.applyClickableSpans(text, listOf(StringForSpan(linkText) { viewModel.onPrivacyPolicyClicked() }))
        }

        @JvmStatic
        fun TermsAndConditionsFragment.bindSecondSection(type: TermsAndConditionsType) {
            val title = currentBinding!!.termsCheckbox.titleView
            // Uses the same pairing by type as the first section, here for the terms row and its
            // terms link.
            val text = getString(if (type == TermsAndConditionsType.PUBLIC_ADMINISTRATION) 2132018117 else 2132017388)
            val linkText = getString(if (type == TermsAndConditionsType.PUBLIC_ADMINISTRATION) 2132018118 else 2132017389)
            title.applyClickableSpans(text, listOf(StringForSpan(linkText) { viewModel.onTermsAndConditionClicked() }))
        }
    }
}
