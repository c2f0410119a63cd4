package com.belriria.student.feature.onboarding.onboarding_item_container

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import app.container.ContainerAction
import app.container.UiState
import app.databinding.ToolbarFragmentBinding
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import com.belriria.student.feature.onboarding.onboarding_item.OnboardingItemFragmentArgs
import com.belriria.student.feature.onboarding.onboarding_item.OnboardingItemStep
import flows.launchInViewLifecycle

/**
 * Hosts the onboarding questionnaire's pages (and the story intro after them) under a toolbar with
 * the progress over the pages. The toolbar's button goes back a page, or from the first page back
 * to the Welcome screen.
 */
class OnboardingItemContainerFragment : BaseFragment() {

    override lateinit var viewModel: UiState

    private var currentBinding: ToolbarFragmentBinding? = null

    /** The pages' own navigation, inside this fragment. */
    val navigationController: NavController
        get() = (childFragmentManager.findFragmentById(R.id.fragmentContainer) as NavHostFragment).navController

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<ToolbarFragmentBinding>(inflater, R.layout.fragment_onboarding_items_container, container, false)
        binding.setUiState(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        currentBinding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        currentBinding!!.toolbar.setNavigationOnClickListener { viewModel.onCloseClicked() }
        val controller = navigationController
        if (controller.currentBackStackEntry == null) {
            // The Welcome screen's action hands the first page under "args".
            val step = arguments?.let { BundleCompat.getParcelable(it, "args", OnboardingItemStep::class.java) }
                ?: OnboardingItemStep.TargetLanguageStep
            controller.setGraph(R.navigation.onboarding_item_navigation, OnboardingItemFragmentArgs(step).toBundle())
        }
        launchInViewLifecycle {
            viewModel.actions.collect { action ->
                when (action) {
                    ContainerAction.NavigateBack -> navigationController.popBackStack()
                    ContainerAction.Close -> findNavController().popBackStack()
                    // The study plan joins the launcher's graph with its fragment (not in the build yet).
                    is ContainerAction.NavigateToStudyPlan -> findNavController().navigate(
                        R.id.action_onboardingItemContainerFragment_to_displayStudyPlanFragment,
                        bundleOf("lessonType" to action.lessonType)
                    )
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        currentBinding = null
    }
}
