package com.belriria.student.feature.onboarding.organization_login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import app.databinding.LoginBindingBase
import app.flow.FlowObserver
import app.onboarding.organizationlogin.OrganizationLoginViewModel
import app.onboarding.organizationlogin.SubscribeToActionsLambda
import com.belriria.student.architecture.base.BaseFragment
import javax.inject.Inject
import lesson.ui.KeyboardControl

/**
 * Logs in with an organization account's user name and password; on success the Welcome screen
 * gets USER_CREDENTIALS_REQUEST_KEY and goes on with the login.
 */
class OrganizationLoginFragment : BaseFragment() {

    @Inject
    override lateinit var viewModel: OrganizationLoginViewModel

    @Inject
    lateinit var keyboardManager: KeyboardControl

    private var currentBinding: LoginBindingBase? = null
    /**
     * Valid only between onCreateView and onDestroyView.
     */
    val binding: LoginBindingBase get() = currentBinding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        currentBinding = LoginBindingBase.inflate(inflater, container, false)
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        // The form binds no text back: the inputs hand their text to the view model here.
        binding.emailInput.editText.doAfterTextChanged { viewModel.setUserName(it.toString()) }
        binding.passwordInput.editText.doAfterTextChanged { viewModel.setPassword(it.toString()) }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        currentBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FlowObserver.observe(this) { SubscribeToActionsLambda() }
    }
}
