/*
 * Runs the onboarding welcome screen. It registers fragment-result listeners in onCreate that
 * route results from other screens into the shared onboarding model. It inflates a layout bound to
 * three injected models, and once the view exists it forwards the shared model's navigation events
 * into this screen's own model. The binding is valid only between onCreateView and onDestroyView,
 * and onStart reapplies the system-bar appearance each time the screen becomes visible.
 */
package com.belriria.student.feature.onboarding.welcome

import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.setFragmentResultListener
import app.animation.AnimationActions
import app.databinding.SummaryBinding
import app.deeplink.DeeplinkActionObserver
import app.dropdown.DropDownNotificationViewModel
import app.flow.FlowObserver
import app.login.registerAuthProviderResultListener
import app.onboarding.organizationlogin.setUserCredentialsRequestListener
import onboarding.OnboardingView
import app.onboarding.welcome.WelcomeView
import app.overlay.applyTopInsetListener
import app.onboarding.welcome.subscribeToActions
import app.info.registerInfoResultListener
import app.overlay.isDarkMode
import app.overlay.setLightNavigationBars
import app.overlay.setLightStatusBars
import com.belriria.student.architecture.base.BaseFragment
import javax.inject.Inject

class WelcomeFragment : BaseFragment() {

    companion object {
        /**
         * 10 × 1000 ms = 10,000 ms.
         */
        private const val ACTIVATION_CODE_NOTIFICATION_DURATION = 10L * DateUtils.SECOND_IN_MILLIS
    }

    //region binding
    private var currentBinding: SummaryBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, when the backing field is null.
     */
    val binding get() = currentBinding!!
    //endregion

    @Inject
    lateinit var sharedViewModel: OnboardingView

    @Inject
    lateinit var deeplinkActionObserver: DeeplinkActionObserver

    @Inject
    lateinit var dropDownNotificationViewModel: DropDownNotificationViewModel

    @Inject
    lateinit var animationRunner: AnimationActions

    @Inject
    override lateinit var viewModel: WelcomeView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Listeners are set here rather than in the view callbacks, so they follow the fragment's
        // lifecycle and are not added again when the view is recreated.
        setupFragmentListeners()
    }

    private fun setupFragmentListeners() {
        registerAuthProviderResultListener(sharedViewModel::onAuthButtonClicked)
        // The result's key and bundle are ignored; any result under this key starts login.
        setFragmentResultListener("TERMS_AND_CONDITIONS_REQUEST_KEY") { _, _ -> sharedViewModel.startLogin() }
        registerInfoResultListener { viewModel.showInfo() }
        setUserCredentialsRequestListener(sharedViewModel::onOrganizationLoginFinished)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        currentBinding = DataBindingUtil.inflate<SummaryBinding>(inflater, 2131558563, container, false).apply {
            setTitleModel(viewModel)
            setDetailModel(sharedViewModel)
            setStatusModel(dropDownNotificationViewModel)
            // Using the view's lifecycle stops bound values from updating a destroyed view.
            lifecycleOwner = viewLifecycleOwner
        }

        binding.root.applyTopInsetListener()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Drops the reference so the destroyed view hierarchy is not kept alive.
        currentBinding = null
    }

    override fun onStart() {
        super.onStart()

        // Bars are made light only when the activity is not in dark mode.
        requireActivity().setLightNavigationBars(!requireActivity().isDarkMode)
        requireActivity().setLightStatusBars(!requireActivity().isDarkMode)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        FlowObserver.observe(this) {
            // The qualified this passes the fragment, not the lambda's receiver.
            subscribeToActions(this@WelcomeFragment)
        }

        // The onboarding type flows from the shared model to this screen's appearance.
        FlowObserver.observe(this) {
            sharedViewModel.navigationEvents.collect { type -> viewModel.setOnboardingType(type) }
        }

    }
}
