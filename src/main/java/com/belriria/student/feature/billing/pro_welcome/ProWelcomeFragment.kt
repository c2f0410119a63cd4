/*
 * Shows the welcome screen for the pro mode taken from the shared ShopViewModel. In onCreate it
 * copies that mode into its own view model and registers the result listeners. The auth-provider
 * result goes to the shared model, while login skipped, choice dialog and organization login go to
 * this screen's model. Each view creation inflates a data binding, applies the bottom inset to the
 * buttons and launches a ProWelcomeCollector.
 */
package com.belriria.student.feature.billing.pro_welcome

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.choicedialog.registerChoiceListener
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import databinding.ProWelcomeBinding
import app.login.registerAuthProviderResultListener as setAuthProviderResultListener
import login.setLoginSkippedResultListener
import flows.launchInViewLifecycle
import app.onboarding.organizationlogin.setUserCredentialsRequestListener
import app.overlay.applyBottomPaddingInset
import app.overlay.setLightStatusBar
import app.permission.PermissionRequester
import prowelcome.ProWelcomeViewModel
import app.billing.shop.ShopViewModel
import javax.inject.Inject

class ProWelcomeFragment : BaseFragment() {

    @Inject
    override lateinit var viewModel: ProWelcomeViewModel

    @Inject
    lateinit var sharedViewModel: ShopViewModel

    @Inject
    lateinit var analytics: PermissionRequester

    private var currentBinding: ProWelcomeBinding? = null
    /**
     * Throws outside the onCreateView to onDestroyView window, because currentBinding is null
     * there.
     */
    private val binding get() = currentBinding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Reads mode.value once at creation, so later changes to the shared mode do not reach this
        // view model.
        viewModel.setMode(sharedViewModel.mode.value)

        // This result is handled by the shared ShopViewModel rather than this screen's own view
        // model.
        setAuthProviderResultListener(sharedViewModel::onAuthButtonClicked)

        setLoginSkippedResultListener(viewModel::onThirdPartyLoginSkipped)

        registerChoiceListener { viewModel.onChoiceDialogResult() }

        setUserCredentialsRequestListener(viewModel::onOrganizationLoginFinished)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        requireActivity().apply {
            // Runs each time the view is created, so the status bar style is set again after the
            // view is recreated.
            setLightStatusBar()
        }

        currentBinding = DataBindingUtil.inflate<ProWelcomeBinding>(inflater, R.layout.fragment_pro_welcome, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@ProWelcomeFragment.viewModel
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the reference to the destroyed view so it can be freed.
        currentBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.buttonContainer.applyBottomPaddingInset()

        launchInViewLifecycle {
            // A new collector is created each time the view is created and is handed this
            // fragment.
            ProWelcomeCollector(this@ProWelcomeFragment).subscribe()
        }
    }
}
