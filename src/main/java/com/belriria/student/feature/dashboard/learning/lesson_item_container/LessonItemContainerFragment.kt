/*
 * Hosts one lesson's items in a nested navigation host, draws its progress strip and runs a
 * draggable validation bottom sheet over a scroll container. onCreate asks the presenter to load
 * the lesson named by the navigation argument. onViewCreated then subscribes to presenter and
 * shared view model flows for the view's lifetime: each LessonItemSelected action navigates the
 * child controller, and each verdict from the shared model opens or closes the sheet. Child
 * fragments report back through string-keyed fragment results, which are forwarded to the
 * presenter. The scroll and slide callbacks share the measured scroll range and the window insets
 * to set the alpha of the scrolling fade view.
 */
package com.belriria.student.feature.dashboard.learning.lesson_item_container

import lessonitem.BalloonFactory
import learning.lessonitemcontainer.DetailPresenter
import lessonitem.LessonArgs
import lessonitem.LessonItemDestinations
import learning.lessonitemcontainer.LessonItemAction
import resource.Resource
import androidx.navigation.NavOptions

import app.overlay.applyBottomPaddingInset
import ui.observeScroll
import app.overlay.subscribeToDropDownActions

import effects.LessonEffects

import util.dpToPx

import app.animation.AnimationActions
import app.choicedialog.registerChoiceListener
import app.databinding.DetailBindingBase
import databinding.ProgressLabelBinding
import databinding.ProgressSeparatorBinding
import databinding.ProgressStepBinding
import app.lesson4.LessonSharedContract
import com.belriria.student.feature.dashboard.learning.flash_card.FlashCardsPagerViewModelImpl

import androidx.core.os.BundleCompat
import androidx.core.view.ViewCompat
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.skydoves.balloon.Balloon
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment

import delegates.createView

import text.setFormattedText

import sheet.BottomSheetUtils
import sheet.DefaultSheetCallback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import lessonitem.ProgressModel

import flows.launchInViewLifecycle as launchOnViewLifecycle

class LessonItemContainerFragment : BaseFragment() {

    /**
     * These lateinit dependencies must be assigned before onCreate, which already calls into
     * viewModel, sharedViewModel and effects.
     */
    lateinit var sharedViewModel: LessonSharedContract
    override lateinit var viewModel: DetailPresenter
    lateinit var effects: LessonEffects
    lateinit var animationRunner: AnimationActions

    private val args by navArgs<LessonArgs>()

    // Only valid between onCreateView and onDestroyView.
    val binding: DetailBindingBase
        get() = currentBinding!!

    /**
     * Set in onCreateView and cleared in onDestroyView; callbacks that may run after the view is
     * gone read this field and stop on null instead of going through binding.
     */
    private var currentBinding: DetailBindingBase? = null

    /**
     * Written by the doOnLayout block and read by the scroll observer and onValidationSheetSlide;
     * it stays false until the first layout, so scrolling drives no fade before then.
     */
    private var isContainerCanBeScrolled: Boolean = false
    /**
     * contentHeight minus containerHeight, e.g. 1200 - 800 = 400; it can be zero or negative when
     * the content fits, but then isContainerCanBeScrolled is false and the value is not read.
     */
    private var maxScrollY: Int = 0

    /**
     * Updated by the insets listener and added to maxScrollY when the scroll fade is computed.
     */
    private var topInset: Int = 0
    private var bottomInset: Int = 0

    /**
     * getLong yields 0 when the key is absent, so both a missing and a zero exercise id reach
     * setAssignmentId as null, and null arguments give null too. The listener reads binding, which
     * is why onDestroyView removes it before the binding is cleared.
     */
    private val onDestinationChangedListener = NavController.OnDestinationChangedListener { controller, destination, arguments ->
        val exerciseId = arguments?.getLong("exercise_id")
        sharedViewModel.setAssignmentId(exerciseId.takeIf { exerciseId != 0L })
        binding.pagerBottomSpace.visibility = View.GONE
    }

    /**
     * Looks up the child NavHostFragment in lesson_view_pager on each access; the cast throws if
     * that container holds anything else.
     */
    val navigationController
        get() = (childFragmentManager.findFragmentById(R.id.lesson_view_pager) as NavHostFragment).navController


    /**
     * Built by BalloonFactory through the createView delegate; shown from observeLayout and
     * dismissed whenever sharedViewModel.hideTooltip emits.
     */
    val validationSheetDraggingTooltip: Balloon by createView { context -> BalloonFactory.createBottomSheetDraggingTooltip(context) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Placed in onCreate, so it runs once per fragment instance and not again when the view is
        // recreated from the back stack.
        viewModel.loadLesson(args.lessonId)
        registerChoiceListener {
            sharedViewModel.showChoiceDialog(it)
        }
        // Tied to the fragment's own lifecycle, unlike the child results in onViewCreated, which
        // are bound to viewLifecycleOwner.
        setFragmentResultListener("LEAVE_REVIEW_RESULT_KEY") { _, bundle ->
            effects.onLeaveReviewEvent(bundle, this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        currentBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_lesson_item_container, container, false)
        binding.presenter = viewModel
        binding.viewModel = sharedViewModel
        binding.lifecycleOwner = viewLifecycleOwner

        // The sheet starts collapsed at a 78 dp peek; isFitToContents false enables the
        // half-expanded state that onStateChanged checks for.
        val bottomSheet = BottomSheetBehavior.from(binding.bottomSheet)
        bottomSheet.state = BottomSheetBehavior.STATE_COLLAPSED
        bottomSheet.isFitToContents = false
        bottomSheet.skipCollapsed = true
        bottomSheet.peekHeight = 78.dpToPx

        BottomSheetUtils.addCallback(
            bottomSheet, viewLifecycleOwner,
            DefaultSheetCallback
        )

        // This callback forwards slide offsets to the fade logic and sets viewModel.expanded to
        // true only in STATE_HALF_EXPANDED, so the expanded, collapsed and dragging states all
        // give false.
        BottomSheetUtils.addCallback(
            bottomSheet, viewLifecycleOwner,
            object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    onValidationSheetSlide(slideOffset)
                }

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    viewModel.expanded = newState == BottomSheetBehavior.STATE_HALF_EXPANDED
                }
            }
        )

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removed before currentBinding is nulled, since the listener dereferences binding.
        navigationController.removeOnDestinationChangedListener(onDestinationChangedListener)
        currentBinding = null
    }

    override fun onPause() {
        super.onPause()
        sharedViewModel.stopAudio()
    }

    override fun onResume() {
        super.onResume()
        sharedViewModel.showLessonStart()
    }

    /**
     * Hides the space and also zeroes its height; it runs on practiceView clicks.
     */
    private fun hidePagerBottomSpace() {
        binding.pagerBottomSpace.visibility = View.GONE
        binding.pagerBottomSpace.layoutParams.height = 0
        sharedViewModel.showError()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The destination listener is added here and removed in onDestroyView, so it pairs with
        // each view creation.
        sharedViewModel.hideAll()
        navigationController.addOnDestinationChangedListener(onDestinationChangedListener)

        launchOnViewLifecycle {
            viewModel.isValidationSheetShown.collect { isShown ->
                if (isShown) {
                    // When the sheet opens, the content jumps to the top and the tooltip waits for
                    // the next global layout before anchoring to the sheet.
                    binding.scrollContainer.scrollTo(0, 0)
                    observeLayout(BottomSheetBehavior.from(binding.bottomSheet))
                }
            }
        }

        launchOnViewLifecycle {
            viewModel.isButtonShown.collect { isShown ->
                binding.buttonContainer.visibility = if (isShown) View.VISIBLE else View.GONE
            }
        }

        subscribeToDropDownActions(
            viewModel,
            binding.notificationHudContainer,
            animationRunner,
            false,
            null
        )

        launchOnViewLifecycle {
            // The strip is rebuilt on each emission, so earlier items are removed first; each
            // model type gets its own binding, added in list order.
            viewModel.progress.collect { items ->
                binding.progressContainer.removeAllViews()
                items.forEach { item ->
                    val itemBinding = when (item) {
                        is ProgressModel.Step -> inflateStep(layoutInflater, item)
                        is ProgressModel.Separator -> inflateSeparator(layoutInflater, item)
                        is ProgressModel.Label -> inflateLabel(layoutInflater, item)
                    }
                    binding.progressContainer.addView(itemBinding.root)
                }
            }
        }

        // Scoped to viewLifecycleOwner, so delivery stops once the view is destroyed and the
        // listener is set again with the next view.
        childFragmentManager.setFragmentResultListener(
            "FLASH_CARDS_PAGER_REQUEST_KEY",
            viewLifecycleOwner
        ) { _, bundle ->
            onPagerRequest(bundle)
        }

        childFragmentManager.setFragmentResultListener(
            "FLASH_CARDS_PAGER_CURRENT_ITEM_KEY",
            viewLifecycleOwner
        ) { _, bundle ->
            onCurrentItem(bundle)
        }

        launchOnViewLifecycle {
            // A selected item navigates the pager, the absence of one shows completion, and a
            // progress update shows the current exercise.
            viewModel.actions.collect { action ->
                when (action) {
                    is LessonItemAction.LessonItemSelected -> showLessonItem(action)
                    LessonItemAction.NoLessonItem -> sharedViewModel.showCompletion()
                    is LessonItemAction.ProgressUpdated -> sharedViewModel.showExercise(action.progress)
                    LessonItemAction.ShowDraggingTooltip -> viewModel.refreshLesson()
                    is LessonItemAction.LeaveGrammarFeedback -> Unit
                }
            }
        }

        // A verdict of the shown exercise opens the validation sheet and lets the lesson move on.
        launchOnViewLifecycle {
            // Anything but a SuccessResource, such as loading or an error, gives a null result,
            // which clears the evaluated exercise id and reports the sheet as closed.
            sharedViewModel.events2.collect { verdict ->
                val result = (verdict as? Resource.SuccessResource)?.data
                viewModel.setCurrentEvaluatedExerciseId(result?.exerciseId)
                viewModel.onValidationSheetStateChanged(result != null)
            }
        }

        // Each lesson content result from a child goes straight to the presenter.
        childFragmentManager.setFragmentResultListener(
            "LESSON_CONTENT_REQUEST_KEY",
            viewLifecycleOwner
        ) { _, result ->
            viewModel.onLessonItem(result)
        }

        launchOnViewLifecycle {
            sharedViewModel.hideTooltip.collect {
                validationSheetDraggingTooltip.dismiss()
            }
        }

        binding.practiceView.setOnClickListener { hidePagerBottomSpace() }

        // The content can only be scrolled once it is taller than its container.
        currentBinding?.scrollContainer?.doOnLayout {
            // doOnLayout runs once, after the next layout or at once if layout is done, when
            // measuredHeight is meaningful; currentBinding is read again because the view may be
            // gone by then.
            currentBinding?.let { binding ->
                val containerHeight = binding.scrollContainer.measuredHeight
                val contentHeight = binding.scrollContent.measuredHeight
                isContainerCanBeScrolled = contentHeight > containerHeight
                maxScrollY = contentHeight - containerHeight
            }
        }

        // Posting defers the observer to a later main-thread pass; the view and isAdded checks
        // skip it if the fragment lost its view or was removed in between.
        currentBinding?.scrollContainer?.post {
            if (this.view != null && isAdded) {
                currentBinding?.let { binding ->
                    binding.scrollContainer.observeScroll(viewLifecycleOwner) { _, scrollY ->
                        if (isContainerCanBeScrolled) {
                            // fades out over the last fifth of the scroll range
                            val maxScroll = maxScrollY + topInset + bottomInset
                            // Worked example: maxScrollY 400 with insets of 50 and 50 gives
                            // maxScroll 500 and fadeStart 400, so scrollY 450 sets alpha 1 -
                            // 50/100 = 0.5, and any scrollY of 500 or more sets 0.
                            val fadeStart = 0.8F * maxScroll
                            binding.validationSheetScrollingFade.alpha = when {
                                scrollY <= fadeStart -> 1F
                                scrollY >= maxScroll -> 0F
                                else -> 1F - (scrollY - fadeStart) / (maxScroll - fadeStart)
                            }
                        }
                    }
                }
            }
        }

        // Insets are only recorded for the scroll fade and are returned unconsumed, so other views
        // still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            // inset type mask
            val systemInsets = insets.getInsets(519)
            topInset = systemInsets.top
            bottomInset = systemInsets.bottom
            insets
        }

        binding.buttonContainer.applyBottomPaddingInset()
    }

    // Fades the scrolling hint in and out while the validation sheet is dragged.
    private fun onValidationSheetSlide(slideOffset: Float) {
        val canBeScrolled = isContainerCanBeScrolled
        // Branches are checked in order. If the content cannot scroll, offsets above 0.9 fade the
        // hint out, e.g. 0.95 gives (1 - 0.95) / 0.1 = 0.5 and 1 gives 0. Otherwise offsets up to
        // 0.1 hide the hint and offsets between 0.1 and 0.2 fade it in, e.g. 0.15 gives 0.5.
        // Offsets from 0.2 up, and offsets above 0.9 when the content scrolls, leave the alpha
        // unchanged.
        when {
            !canBeScrolled && slideOffset == 1F -> binding.validationSheetScrollingFade.alpha = 0F
            !canBeScrolled && slideOffset > 0.9F -> binding.validationSheetScrollingFade.alpha = ((1F - slideOffset) / (1F - 0.9F))
            slideOffset <= 0.1F -> binding.validationSheetScrollingFade.alpha = 0F
            slideOffset < 0.2F -> binding.validationSheetScrollingFade.alpha = ((slideOffset - 0.1F) / 0.1F)
        }
    }

    /**
     * Waits for the next global layout pass, removes itself on its first run with a live binding,
     * and shows the hint over the sheet only if the sheet is still collapsed by then.
     */
    private fun observeLayout(behavior: BottomSheetBehavior<*>) {
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val layoutBinding = currentBinding ?: return
                layoutBinding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                if (behavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                    validationSheetDraggingTooltip.showAlignTop(layoutBinding.bottomSheet)
                }
            }
        })
    }

    /**
     * Each progress binding is inflated against progressContainer without attaching, leaving the
     * progress collector to add the roots in order.
     */
    private fun inflateStep(inflater: LayoutInflater, item: ProgressModel.Step): ProgressStepBinding {
        return ProgressStepBinding.inflate(inflater, binding.progressContainer, false).apply {
            this.item = item
        }
    }

    private fun inflateSeparator(inflater: LayoutInflater, item: ProgressModel.Separator): ProgressSeparatorBinding {
        return ProgressSeparatorBinding.inflate(inflater, binding.progressContainer, false).apply {
            this.item = item
        }
    }

    private fun inflateLabel(inflater: LayoutInflater, item: ProgressModel.Label): ProgressLabelBinding {
        return ProgressLabelBinding.inflate(inflater, binding.progressContainer, false).apply {
            this.item = item
            // Beyond the data-bound item, labels also get item.text formatted into the label view.
            label.setFormattedText(item.text, null)
        }
    }

    /**
     * Opens the item in the pager (the lesson's first item starts its graph), with no verdict shown
     * and nothing to check yet.
     */
    private fun showLessonItem(action: LessonItemAction.LessonItemSelected) {
        // The verdict resets to loading and the lesson id clears before any lookup, so both happen
        // even when destinationOf returns null and nothing is shown.
        sharedViewModel.showEvents(Resource.LoadingResource())
        sharedViewModel.setLessonId(null)
        val destination = LessonItemDestinations.destinationOf(action.lessonItem) ?: return
        val arguments = LessonItemDestinations.argumentsOf(action.exerciseLessonId, action.lessonItem)
        val controller = navigationController
        // With no back stack entry, no graph has been set yet, so the graph is inflated with this
        // item as its start destination. Later items navigate with popUpTo on the graph id
        // inclusive, which clears the back stack so only the new item remains.
        if (controller.currentBackStackEntry == null) {
            val graph = controller.navInflater.inflate(R.navigation.lesson_item_navigation)
            graph.setStartDestination(destination)
            controller.setGraph(graph, arguments)
        } else {
            controller.navigate(destination, arguments, NavOptions.Builder().setPopUpTo(controller.graph.id, true).build())
        }
    }

    // The flash cards are done: their favourite marks go to the lesson, and the lesson moves on.
    private fun onPagerRequest(bundle: Bundle) {
        // If no favourite state is in the bundle, the update is skipped, but onContinueClicked
        // still runs.
        BundleCompat.getParcelable(bundle, "FLASH_CARDS_PAGER_FINISHED", FlashCardsPagerViewModelImpl.ExpressionsFavouriteState::class.java)
            ?.let(sharedViewModel::updateFavouriteState)
        viewModel.onContinueClicked()
    }

    private fun onCurrentItem(bundle: Bundle) {
        // getLong gives 0 when the key is absent; the bottom space shown here is hidden again by
        // the destination listener and by hidePagerBottomSpace.
        viewModel.onNavigateToExpression(bundle.getLong("FLASH_CARDS_PAGER_CURRENT_ITEM"))
        binding.pagerBottomSpace.isVisible = true
    }

}
