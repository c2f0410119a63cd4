/*
 * Shows the trial explainer screen: scrolling content under an app bar whose toolbar state is
 * bound to the view model. onCreate passes the navigation argument's sales position to the view
 * model before any view exists. onCreateView binds the layout and sets the system bar icon style
 * from dark mode. onViewCreated wires toolbar clicks, starts the collector and links the app bar
 * to the scroll position. The binding is held only from onCreateView to onDestroyView.
 */
package com.belriria.student.feature.billing.trial_explainer

import app.analytics.TrialExplainerArgs
import app.analytics.TrialExplainerCollector
import app.analytics.TrialExplainerViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import app.overlay.AppBarScrollListener
import app.overlay.applyBottomInsetListener
import app.overlay.applyBottomPaddingInset
import app.overlay.isDarkMode
import app.overlay.observeScrollChange as launchScrollObserver
import app.overlay.setupLiftOnScroll as prepareForScrollContainer
import app.overlay.setLightNavigationBars
import app.overlay.setLightStatusBars
import com.belriria.student.architecture.base.BaseFragment
import app.databinding.AppBarBinding
import flows.launchInViewLifecycle

class TrialExplainerFragment : BaseFragment() {
    private val args: TrialExplainerArgs by navArgs()
    private var currentBinding: AppBarBinding? = null
    override lateinit var viewModel: TrialExplainerViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment instance, not once per view, so rebuilding the view after a
        // return from the back stack does not initialize the view model again.
        viewModel.initialize(args.salesPosition)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = AppBarBinding.inflate(inflater, container, false)
        .also { binding ->
            currentBinding = binding
            binding.lifecycleOwner = viewLifecycleOwner
            binding.toolbarState = viewModel
            binding.appBar.applyBottomInsetListener()
            requireActivity().apply {
                // Passes true only when dark mode is off; the same value goes to both the
                // navigation and status bars.
                setLightNavigationBars(requireActivity().isDarkMode.not())
                setLightStatusBars(requireActivity().isDarkMode.not())
            }
        }
        .root

    override fun onDestroyView() {
        super.onDestroyView()
        currentBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onCreateView has already set the binding before onViewCreated runs, so it is non-null
        // here.
        currentBinding!!.apply {
            rootLayout.applyBottomPaddingInset()

            // The navigation icon and the menu items call different view model methods.
            toolbar.setNavigationOnClickListener { viewModel.onCloseClicked() }
            // Returning true marks the click as handled for any menu item, whichever one was
            // tapped.
            toolbar.setOnMenuItemClickListener { viewModel.close(); true }

            launchInViewLifecycle { TrialExplainerCollector(this@TrialExplainerFragment).subscribe() }

            // Ties the app bar to the scroll state of the content for the view's lifetime
            appBar.prepareForScrollContainer()
            scrollView.launchScrollObserver(
                viewLifecycleOwner,
                AppBarScrollListener(null, scrollView, appBar),
            )
        }
    }
}
