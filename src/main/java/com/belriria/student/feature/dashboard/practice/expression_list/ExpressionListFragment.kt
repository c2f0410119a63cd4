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
import base.observe
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import app.databinding.ToolbarListBinding
import expressionlist.ExpressionListFragmentArgs
import app.dashboard.expressionlist.ExpressionListViewModel
import expressions.ExpressionItem
import expressions.ExpressionItemDiff
import overlay.applyBottomPaddingInset
import app.overlay.subscribeToShowOverlayViews
import ui.recyclerview.AdapterConfig
import ui.recyclerview.addLastItemListener
import recyclerview.bindAppBarLayout
import ui.recyclerview.bindList

class ExpressionListFragment : BaseFragment() {

    override lateinit var viewModel: ExpressionListViewModel

    lateinit var suspendedAnimationRunner: AnimationLauncher

    private var currentBinding: ToolbarListBinding? = null

    @Suppress("NullableProblems")
    val binding: ToolbarListBinding inline get() = currentBinding!!

    private val args: ExpressionListFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, so it runs once per fragment instance, not on every view recreation.
        // Nothing loads before the list knows its type.
        viewModel.setScreenType(args.type)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        currentBinding = DataBindingUtil.inflate(inflater, R.layout.toolbar_list, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Release the adapter before dropping the binding so the list does not retain it past the
        // view.
        binding.expressionItems.adapter = null
        currentBinding = null
    }

    override fun onStart() {
        super.onStart()
        // Paired with onStop so the view model tracks visibility.
        viewModel.onStart()
    }

    override fun onStop() {
        super.onStop()
        viewModel.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.buttonContainer.applyBottomPaddingInset()
        observe { subscribeForEvents() }
        observe { subscribeToData(viewModel) }
        initAppBar()
        subscribeToShowOverlayViews(viewModel.overlay, currentBinding!!.searchBar.root, suspendedAnimationRunner)

        binding.expressionItems.bindList(
            viewLifecycleOwner.lifecycleScope,
            viewModel.expressionItems,
            AdapterConfig(ExpressionItemDiff, ::onExpressionSelected, ExpressionItem::expressionId),
        )
        // Reaching the last item asks for the next page, but only while hasMorePages() returns
        // true.
        binding.expressionItems.addLastItemListener(viewLifecycleOwner, { viewModel.loadNextPage() }) { viewModel.hasMorePages() }
        binding.expressionItems.bindAppBarLayout(viewLifecycleOwner, binding.appbar)
    }

    private fun initAppBar() {
        binding.toolbar.setNavigationOnClickListener {
            findNavController().navigateUp()
        }
    }

    private fun onExpressionSelected(item: ExpressionItem) {
        // Only the expression id is passed; the destination loads the rest.
        findNavController().navigate(DashboardNavigationDirections.showExpression(expressionId = item.expressionId))
    }

}
