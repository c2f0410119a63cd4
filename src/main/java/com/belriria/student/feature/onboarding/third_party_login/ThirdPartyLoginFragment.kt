/*
 * Bottom sheet that lists login providers and reports the user's choice back to the screen that
 * opened it. In onCreate the view model gets the login type from the navigation arguments and
 * derives the button list from it. The RecyclerView collects that list while the view lives and
 * sends taps back to the view model. The view model answers with one-shot effects. Each effect
 * becomes a fragment result and then closes the sheet: a chosen provider goes under one request
 * key, a plain dismissal under another.
 */
package com.belriria.student.feature.onboarding.third_party_login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import app.login.ThirdPartyLoginViewModel
import app.login.ThirdPartyLoginArgs
import com.belriria.student.architecture.base.BaseBottomSheetDialogFragment
import com.belriria.student.model.user.AuthenticationProvider
import app.databinding.ThirdPartyLoginBinding
import app.flow.FlowObserver
import com.belriria.student.R
import ui.recyclerview.AdapterConfig
import ui.recyclerview.replaceItemDecorations
import ui.recyclerview.bindList
import ui.binder.AuthButtonBinder
import app.session.SpacingItemDecoration
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import javax.inject.Inject

class ThirdPartyLoginFragment : BaseBottomSheetDialogFragment() {

    private val args: ThirdPartyLoginArgs by navArgs()

    @Inject
    override lateinit var viewModel: ThirdPartyLoginViewModel

    /**
     * Non-null only between onCreateView and onDestroyView; the !! accesses below rely on that
     * window.
     */
    private var currentBinding: ThirdPartyLoginBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before the view is built so the first button list the RecyclerView receives already
        // reflects this type.
        viewModel.setThirdPartyLoginType(args.type)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        currentBinding = ThirdPartyLoginBinding.inflate(inflater, container, false)
        currentBinding!!.viewModel = viewModel
        currentBinding!!.lifecycleOwner = viewLifecycleOwner
        return currentBinding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        currentBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The list is collected in the view lifecycle's scope, so collection stops with the view
        // and starts again with a new one; every item uses the same button layout, and a tap
        // passes the tapped item to onAuthButtonClicked.
        val recyclerView = currentBinding!!.recyclerView

        // Initialize the adapter
        recyclerView.bindList(
            viewLifecycleOwner.lifecycleScope,
            viewModel.authButtons,
            AdapterConfig(
                AuthButtonBinder(),
                { viewModel.onAuthButtonClicked(it) }, { R.layout.item_authentication_button }
            )
        )
        recyclerView.replaceItemDecorations(SpacingItemDecoration(8))

        observeFlows()
    }

    private fun observeFlows() {
        FlowObserver.observe(this) {
            // In every branch the result is set before navigateUp, so the listener on the opening
            // screen receives it once that screen is started again.
            viewModel.actions.collect {
                when (it) {
                    ThirdPartyLoginEffect.Facebook -> {
                        sendLoginResult(AuthenticationProvider.FACEBOOK)
                        findNavController().navigateUp()
                    }

                    ThirdPartyLoginEffect.Google -> {
                        sendLoginResult(AuthenticationProvider.GOOGLE)
                        findNavController().navigateUp()
                    }

                    ThirdPartyLoginEffect.Dkt -> {
                        sendLoginResult(AuthenticationProvider.DKT)
                        findNavController().navigateUp()
                    }

                    ThirdPartyLoginEffect.Hidden -> {
                        // A dismissal uses its own key and a true flag, so the caller can tell
                        // closing the sheet apart from picking a provider.
                        setFragmentResult("THIRD_PARTY_DISMISS_REQUEST_KEY", bundleOf("THIRD_PARTY_DISMISSED" to true))
                        findNavController().navigateUp()
                    }

                    ThirdPartyLoginEffect.OrganizationCode -> {
                        sendLoginResult(AuthenticationProvider.ORGANIZATION_CODE)
                        findNavController().navigateUp()
                    }
                }
            }
        }
        // The screen state (loading, errors) is collected by the base sheet.
    }

    private fun sendLoginResult(type: AuthenticationProvider) {
        // Every provider choice shares this one key, and the receiver reads the chosen
        // AuthenticationProvider from THIRD_PARTY_LOGIN_TYPE.
        setFragmentResult("THIRD_PARTY_LOGIN_REQUEST_KEY", bundleOf("THIRD_PARTY_LOGIN_TYPE" to type))
    }
}
