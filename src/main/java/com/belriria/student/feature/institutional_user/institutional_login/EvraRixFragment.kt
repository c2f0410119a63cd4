package com.belriria.student.feature.institutional_user.institutional_login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.databinding.DataBindingUtil
import app.databinding.LoadingButtonsBinding
import app.evrarix.coroutines.EvraRixViewModel
import app.veltarex.VeltaRexView
import app.veltarex.NavigationAction
import app.veltarex.VeltaRexViewModel
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import com.belriria.student.feature.institutional_user.VeltaRexActivityMode
import com.belriria.student.model.user.AuthenticationProvider
import extensions.ActivityExtensions
import flows.launchInViewLifecycle
import kotlinx.coroutines.flow.combine

/**
 * The institutional login steps in VeltaRexActivity: a B2C user's move to a DKT account (with the
 * cancel of the B2C account's store subscription) and the public-administration e-mail check.
 */
class EvraRixFragment : BaseFragment() {

    lateinit var evraRixViewModel: EvraRixViewModel

    /** The activity's login model. */
    lateinit var veltaRexViewModel: VeltaRexView

    override val viewModel: EvraRixViewModel
        get() = evraRixViewModel

    private var currentBinding: LoadingButtonsBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        when (val mode = BundleCompat.getParcelable(requireArguments(), MODE, VeltaRexActivityMode::class.java)) {
            is VeltaRexActivityMode.B2cToDktLogin -> viewModel.updateState(
                null, mode.dktLoginRequirement, EvraRixStep.B2cToDktLogin, null, null, mode.isPro
            )
            is VeltaRexActivityMode.PublicAdministrationLogin -> viewModel.updateState(
                null, null, EvraRixStep.PublicAdministrationLoginVerification, mode.email, mode.pollToken, false
            )
            else -> error("EvraRixFragment opened without an institutional login mode")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: LoadingButtonsBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_institutional_login, container, false)
        currentBinding = binding
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        // The verification step's title and the address its e-mail went to.
        (BundleCompat.getParcelable(requireArguments(), MODE, VeltaRexActivityMode::class.java) as? VeltaRexActivityMode.PublicAdministrationLogin)?.let {
            binding.titleView.setText(R.string.evrarix_verify_email_title)
            binding.root.findViewById<android.widget.TextView>(R.id.evrarix_email)!!.text = it.email
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The primary label: "Continue", or "Resend e-mail" with the countdown while it runs.
        launchInViewLifecycle {
            combine(viewModel.getStep(), viewModel.getPrimaryButtonLabelParam()) { step, countdown ->
                if (step is EvraRixStep.PublicAdministrationLoginVerification) getString(R.string.evrarix_resend_email, countdown)
                else getString(R.string.evrarix_continue)
            }.collect { currentBinding?.firstOption?.setText(it) }
        }
        launchInViewLifecycle { viewModel.getLoadingState().collect { currentBinding?.firstOption?.setIsLoading(it) } }
        launchInViewLifecycle { viewModel.getActions().collect(::onAction) }
        // The move's DKT login has saved the school account beside the B2C user: swap them and show the success step.
        launchInViewLifecycle {
            veltaRexViewModel.actions.collect {
                if (it == NavigationAction.RestartApplication && (veltaRexViewModel as VeltaRexViewModel).isSkipAuthToken) {
                    LoginSuccessNavigation(viewModel as EvraRixViewModelImpl)(this)
                }
            }
        }
    }

    private fun onAction(action: EvraRixAction) {
        when (action) {
            // The school account (or the confirmed e-mail's account) is the user now: start over with it.
            EvraRixAction.Done, EvraRixAction.LoggedInAlready, EvraRixAction.Success ->
                ActivityExtensions.restartApplication(requireActivity())
            EvraRixAction.NeedToLogin -> (veltaRexViewModel as VeltaRexViewModel).run {
                skipAuthToken = true
                onAuthButtonClicked(AuthenticationProvider.DKT)
            }
            EvraRixAction.Back, EvraRixAction.Dismiss -> requireActivity().finish()
            is EvraRixAction.ChatbotActionsHolder -> viewModel.updateState(
                action.cancelSubscriptionFaqType, action.dktLoginRequirement, action.step, action.lastUserInput, null, action.isPro
            )
            is EvraRixAction.CancelFaqClosed -> viewModel.updateState(
                action.cancelSubscriptionFaqType, action.dktLoginRequirement, action.step, null, null, action.isPro
            )
            // The cancel FAQ pages are not in this build: back on the screen at once.
            is EvraRixAction.ShowCancelFaq, is EvraRixAction.ReadCancelFaqAgain -> viewModel.onCancelSubscriptionFaqClosed()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        currentBinding = null
    }

    companion object {
        /** The argument holding the activity's VeltaRexActivityMode. */
        const val MODE = "mode"
    }
}
