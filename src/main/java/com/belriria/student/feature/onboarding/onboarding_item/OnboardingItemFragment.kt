/*
 * Shows one onboarding step as a selectable list inside a fragment. onCreate passes the step from
 * navigation arguments to the view model, and onCreateView binds the layout to it. onStart records
 * the previous step in the shared UiState and parks the button container off screen until an item
 * is chosen. onViewCreated wires item clicks, reacts to view model actions, takes the result of
 * the choice dialog and applies navigation bar insets. The binding exists only between
 * onCreateView and onDestroyView, and every !! access depends on that window.
 */
package com.belriria.student.feature.onboarding.onboarding_item

import app.overlay.applyBottomPaddingInset
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.BundleCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import locale.AppLocaleController
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import app.databinding.FragmentOnboardingItemBinding
import javax.inject.Inject
import app.animation.AnimationActions
import com.belriria.student.feature.choice_dialog.Choice
import onboarding.OnboardingItemViewModel
import app.container.OnboardingStep
import app.container.UiState
import flows.launchInViewLifecycle as launchWhenViewStarted

open class OnboardingItemFragment : BaseFragment() {

	@Inject final override lateinit var viewModel: OnboardingItemViewModel

	@Inject lateinit var sharedViewModel: UiState

	@Inject lateinit var animationRunner: AnimationActions

	@Inject lateinit var eventTracker: AppLocaleController

	/**
	 * Null outside the view lifecycle, so it must not be read before onCreateView or after
	 * onDestroyView.
	 */
	private var currentBinding: FragmentOnboardingItemBinding? = null

	val args: OnboardingItemFragmentArgs by navArgs()

	private fun animateButtonContainer() {
		// Undoes the offset that onStart applies, bringing the buttons back into view once an item
		// is selected.
		animationRunner.resetTranslationY(currentBinding!!.buttonContainer)
	}

	final override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Runs once per fragment instance, before the binding reads the view model.
		viewModel.setStep(args.onboardingItem)
	}

	final override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		currentBinding = DataBindingUtil.inflate<FragmentOnboardingItemBinding>(
			inflater,
			R.layout.fragment_onboarding_item,
			container,
			false
		).apply {
			setViewModel(this@OnboardingItemFragment.viewModel)
			// Uses the view's lifecycle so binding observers stop at onDestroyView rather than at
			// fragment destruction.
			setLifecycleOwner(viewLifecycleOwner)
		}

		return currentBinding!!.root
	}

	final override fun onDestroyView() {
		super.onDestroyView()
		// Dropping the reference here keeps the fragment from holding destroyed views.
		currentBinding = null
	}

	final override fun onStart() {
		super.onStart()
		sharedViewModel.setPreviousStep(OnboardingStep.from(args.onboardingItem).previous())
		currentBinding!!.buttonContainer.apply {
			// Pushed below the navigation bar while nothing is selected
			translationY =
				(this@OnboardingItemFragment.resources.getDimension(R.dimen.onboarding_button_container) +
					(ViewCompat.getRootWindowInsets(this)
						?.getInsets(WindowInsetsCompat.Type.navigationBars())?.bottom ?: 0)).takeIf {
					// For example, an 80px dimension plus a 48px bottom inset gives 128f. If an
					// item is already selected, takeIf yields null and the offset becomes 0f.
					viewModel.selectedItem.value == null
				} ?: 0f
		}
	}

	final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		currentBinding!!.recyclerView.setupOnboardingItems(
			viewLifecycleOwner,
			LinearLayoutManager(requireContext()),
			viewModel.items,
		) {
			viewModel.onItemClicked(it)
		}
		launchWhenViewStarted {
			viewModel.actionEvents.collect { action ->
				when (action) {
					// Only ItemSelected is handled locally. Every other action is forwarded to
					// onNextStep.
					OnboardingItemAction.ItemSelected -> animateButtonContainer()
					else -> onNextStep(this@OnboardingItemFragment, action)
				}
			}
		}
		// The key must match the one the choice dialog uses to post its result. A bundle without
		// "CHOICE" makes the !! throw.
		setFragmentResultListener("CHOICE_REQUEST_KEY") { _, bundle ->
			viewModel.onChangeOrKeepSourceLanguageChoice(BundleCompat.getParcelable(bundle, "CHOICE", Choice::class.java)!!)
		}
		currentBinding!!.buttonContainer.applyBottomPaddingInset()
		// The list's side and bottom margins follow the navigation bar insets. The insets are
		// returned unconsumed, so they still pass on to other views.
		ViewCompat.setOnApplyWindowInsetsListener(currentBinding!!.recyclerView) { insetView, insets ->
			val navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
			val params = insetView.layoutParams as ConstraintLayout.LayoutParams
			params.leftMargin = navigationBars.left
			params.bottomMargin = navigationBars.bottom
			params.rightMargin = navigationBars.right
			insetView.layoutParams = params
			insets
		}
	}
}
