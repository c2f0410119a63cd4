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
import app.info.registerInfoResultListener
import app.login.registerAuthProviderResultListener
import onboarding.OnboardingView
import app.onboarding.organizationlogin.setUserCredentialsRequestListener
import app.overlay.FragmentUtils
import app.overlay.applyTopInsetListener
import app.overlay.subscribeToDropDownActions
import app.onboarding.welcome.WelcomeView
import com.belriria.student.architecture.base.BaseFragment
import javax.inject.Inject

class WelcomeFragment : BaseFragment() {

    companion object {
        private const val ACTIVATION_CODE_NOTIFICATION_DURATION = 10L * DateUtils.SECOND_IN_MILLIS
    }

    //region binding
    private var currentBinding: SummaryBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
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
        // Registered once in onCreate rather than per view, so results still arrive after the view
        // is recreated.
        setupFragmentListeners()
    }

    private fun setupFragmentListeners() {
        setFragmentResultListener("CHOICE_REQUEST_KEY") { _, bundle -> viewModel.onUserActionTypePicked(bundle) }
        registerAuthProviderResultListener(sharedViewModel::onAuthButtonClicked)
        setFragmentResultListener("TERMS_AND_CONDITIONS_REQUEST_KEY") { _, _ -> sharedViewModel.startLogin() }
        registerInfoResultListener { viewModel.showInfo() }
        setUserCredentialsRequestListener(sharedViewModel::onOrganizationLoginFinished)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Bindings follow the view lifecycle, not the fragment's, so observers stop when the view
        // is destroyed.
        currentBinding = DataBindingUtil.inflate<SummaryBinding>(inflater, 2131558563, container, false).apply {
            titleModel = viewModel
            detailModel = sharedViewModel
            statusModel = dropDownNotificationViewModel
            lifecycleOwner = viewLifecycleOwner
        }

        binding.root.applyTopInsetListener()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Drops the view references while the fragment itself may live on, for example on the back
        // stack.
        currentBinding = null
    }

    override fun onStart() {
        super.onStart()

        // Light bars (dark icons) only outside dark mode; done in onStart so it is reapplied each
        // time the screen returns.
        FragmentUtils.setLightNavigationBars(requireActivity(), !FragmentUtils.isDarkMode(requireActivity()))
        FragmentUtils.setLightStatusBars(requireActivity(), !FragmentUtils.isDarkMode(requireActivity()))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        deeplinkActionObserver.attach(viewLifecycleOwner) {
            // Consuming the action means each deeplink is handled once.
            it.consume { action -> viewModel.onBindingDeeplinkAction(action) }
        }

        FlowObserver(this) {
            viewModel.actionProvider.actions.collect { action -> action.perform(this@WelcomeFragment) }
        }

        // Appearance flows from this screen to the shared model, while the onboarding type flows
        // back below.
        FlowObserver(this) {
            viewModel.appearance.collect { appearance -> sharedViewModel.onAppearanceChanged(appearance) }
        }

        FlowObserver(this) {
            sharedViewModel.onboardingType.collect { type -> viewModel.onOnboardingTypeChanged(type) }
        }

        // Needs the binding, so it must stay after onCreateView has run.
        subscribeToDropDownActions(
                dropDownNotificationViewModel,
                binding.notificationHudContainer,
                animationRunner,
                true,
                binding.content.bodyLayout
        )

    }
}
