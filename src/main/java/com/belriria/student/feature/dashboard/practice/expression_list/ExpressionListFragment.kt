/*
 * Shows a list of expression rows for the type passed in the navigation arguments. The view model
 * gets the type once in onCreate, is told of start and stop, and supplies the rows, which bindList
 * renders with a diff callback, a click handler and a per-row layout. While the user scrolls, the
 * list reports the last visible row and when the bottom is reached. After each change it also
 * reports whether the rows fill the list's height.
 */
package com.belriria.student.feature.dashboard.practice.expression_list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.animation.AnimationLauncher
import flows.launchInViewLifecycle as observe
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import app.databinding.ToolbarListBinding
import expressionlist.ExpressionListFragmentArgs
import app.dashboard.expressionlist.ExpressionListViewModel
import app.dashboard.expressionlist.subscribeToExpressionListActions
import androidx.recyclerview.widget.LinearLayoutManager
import expressions.ExpressionItem
import expressions.ExpressionItemDiff
import app.overlay.applyBottomPaddingInset
import app.overlay.subscribeToShowOverlayViews
import ui.recyclerview.AdapterConfig
import ui.recyclerview.addLastItemListener
import ui.recyclerview.bindAppBarLayout
import ui.recyclerview.bindList

class ExpressionListFragment : BaseFragment() {

    override lateinit var viewModel: ExpressionListViewModel

    lateinit var suspendedAnimationRunner: AnimationLauncher

    private var currentBinding: ToolbarListBinding? = null

    @Suppress("NullableProblems")
    val binding: ToolbarListBinding get() = currentBinding!!

    private val args: ExpressionListFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, so it runs once per fragment instance, not on every view recreation.
        // Nothing loads before the list knows its type.
        viewModel.setScreenType(args.type)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        currentBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_expression_list, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is cleared before the binding is dropped, so the RecyclerView lets go of it
        // with the view.
        binding.expressionItems.adapter = null
        currentBinding = null
    }

    override fun onStart() {
        super.onStart()
        viewModel.onStart()
    }

    override fun onStop() {
        super.onStop()
        viewModel.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.contentLayout.applyBottomPaddingInset()
        observe { subscribeToExpressionListActions(this@ExpressionListFragment) }
        observe { subscribeToData(viewModel) }
        initAppBar()
        subscribeToShowOverlayViews(viewModel.timerVisibility, currentBinding!!.searchBar.root, suspendedAnimationRunner)

        binding.expressionItems.bindList(
            viewLifecycleOwner.lifecycleScope,
            viewModel.expressionItems,
            AdapterConfig(ExpressionItemDiff, ::onExpressionSelected, ExpressionItem::layoutId),
        )
        // This assumes the list uses a LinearLayoutManager; any other manager makes the cast
        // throw. The first lambda passes the last visible position on each scroll, and the second
        // runs when the last row is reached.
        binding.expressionItems.addLastItemListener(viewLifecycleOwner, { list, _, _ -> viewModel.updateLastVisibleItemIndex((list.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()) }) { viewModel.onListBottomReached() }
        binding.expressionItems.bindAppBarLayout(viewLifecycleOwner, binding.appBar)
    }

    /**
     * After each change of the rows is laid out, tells the view model whether they fill the list's
     * height (until they do, the timer waits and the next page is asked for).
     */
    private suspend fun subscribeToData(viewModel: ExpressionListViewModel) {
        viewModel.expressionItems.collect {
            // Posting waits until the new rows are laid out; before that the scroll range would
            // still show the old rows.
            binding.expressionItems.post {
                // The view may be gone when the posted block runs, so the nullable binding is read
                // again instead of the throwing accessor.
                currentBinding?.expressionItems?.let { list ->
                    viewModel.onIsListHeightCompletelyFilled(list.computeVerticalScrollRange() > list.height)
                }
            }
        }
    }

    private fun initAppBar() {
        binding.toolbar.setNavigationOnClickListener {
            findNavController().navigateUp()
        }
    }

    private fun onExpressionSelected(item: ExpressionItem) {
        // Only Expression rows navigate, with their id; a tap on any other kind of row does
        // nothing.
        if (item is ExpressionItem.Expression) findNavController().navigate(DashboardNavigationDirections.showExpression(expressionId = item.id))
    }

}
