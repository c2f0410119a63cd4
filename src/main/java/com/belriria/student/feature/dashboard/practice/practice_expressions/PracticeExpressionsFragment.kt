/*
 * Shows practice expression categories as a grid fed by the injected view model and forwards taps
 * to openExpression. The binding exists only from onCreateView to onDestroyView, and every other
 * callback reaches it through requireBinding. Each onStart reads the first statistics value and
 * attaches a progress listener to the bar animation, and onStop strips that listener again and
 * cancels the running animation. Once the view is created, it launches the action and overlay
 * subscriptions and posts the scroll-insets setup for the scroll container.
 */
package com.belriria.student.feature.dashboard.practice.practice_expressions

import category.ExpressionCategoryItem
import decorations.GridSpacingDecoration
import diff.ExpressionDiffCallback
import ui.recyclerview.AdapterConfig
import ui.recyclerview.bindList
import ui.recyclerview.replaceItemDecorations
import app.practice.coroutines.NoAnimationItemAnimator
import app.practice.coroutines.PracticeExpressionsView
import practiceexpressions.ProgressListener
import app.practice.coroutines.ScrollEndListener
import practiceexpressions.ScrollInsetsRunnable
import app.practice.coroutines.SubscribeToActionsContinuation
import app.practice.coroutines.SubscribeToCanShowOverlaysContinuation
import app.overlay.observeScrollChange
import app.databinding.ScrollableListBinding
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import flows.launchInViewLifecycle as flowObserver
import lifecycleflow.overlayFlowObserver
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.dashboard.learn.applyFont
import javax.inject.Inject
import kotlinx.coroutines.flow.first

class PracticeExpressionsFragment : BaseFragment() {

    override lateinit var viewModel: PracticeExpressionsView
        @Inject set

    private var currentBinding: ScrollableListBinding? = null

    /**
     * Null outside the view's lifetime, so reading requireBinding then throws
     * NullPointerException.
     */
    val requireBinding get() = currentBinding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        currentBinding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_practice_expressions, container, false
        )
        currentBinding!!.apply {
            lifecycleOwner = viewLifecycleOwner
            setModel(viewModel)
        }
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is detached while the binding is still reachable, before the reference is
        // dropped below.
        requireBinding.listView.adapter = null
        currentBinding = null
    }

    override fun onStart() {
        super.onStart()
        viewModel.onStart()
        // Passes the first available progress value to the animation.
        flowObserver {
            // first() suspends until the statistics flow emits, and only that value is used, so
            // later progress changes never reach this listener.
            val progress = viewModel.expressionStatistics.first().progress
            requireBinding.includedBar.animationView.addAnimatorUpdateListener(
                ProgressListener(this@PracticeExpressionsFragment, progress)
            )
        }
    }

    override fun onStop() {
        super.onStop()
        // Runs before onDestroyView, so the binding is still set; removing every update listener
        // keeps the ones added on each onStart from piling up across start and stop cycles.
        requireBinding.includedBar.animationView.apply {
            removeAllUpdateListeners()
            cancelAnimation()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        flowObserver { SubscribeToActionsContinuation(this@PracticeExpressionsFragment).invoke() }

        with(requireBinding) {
            val textViews = listOf(includedBar.tickerView, leftItem.tickerView, rightItem.tickerView, centerItem.tickerView)
            textViews.forEach { it.applyFont(2131296259) }
            listView.run {
                // The same span count feeds both the grid layout manager and the spacing
                // decoration, so the gaps line up with the columns.
                val spanCount = resources.getInteger(R.integer.grid_span_count)
                val spacing = resources.getDimension(R.dimen.grid_horizontal_spacing).toInt()
                bindList(
                    viewLifecycleOwner.lifecycleScope,
                    viewModel.expressionCategoryItems,
                    AdapterConfig(
                        ExpressionDiffCallback(),
                        { viewModel.openExpression(it) },
                        { if (it is ExpressionCategoryItem.Category) R.layout.item_expression_category else R.layout.item_expression_shimmer }
                    ),
                    layoutManager = GridLayoutManager(context, spanCount)
                )
                replaceItemDecorations(GridSpacingDecoration(spanCount, spacing))
                itemAnimator = NoAnimationItemAnimator()
            }
            // post queues the runnable on the main thread, so it runs after this setup returns
            // rather than inline.
            scrollContainer.post(
                ScrollInsetsRunnable(
                    this@PracticeExpressionsFragment, viewLifecycleOwner, this, 0
                )
            )
        }
        overlayFlowObserver { SubscribeToCanShowOverlaysContinuation(this@PracticeExpressionsFragment).invoke() }
    }

    companion object {

        // Hooks the scroll listener onto the scroll container, if the view still exists.
        @JvmStatic
        fun observeScrollInsets(
            fragment: PracticeExpressionsFragment,
            lifecycleOwner: LifecycleOwner,
            binding: ScrollableListBinding
        ) {
            fragment.currentBinding?.scrollContainer?.observeScrollChange(
                lifecycleOwner, ScrollEndListener(fragment, binding)
            )
        }
    }
}
