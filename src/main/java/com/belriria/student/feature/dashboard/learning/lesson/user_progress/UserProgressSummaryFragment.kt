/*
 * Shows a lesson's result summary. onCreate passes the lesson result summary and streak to
 * LessonResultViewModel and switches the activity to a light status bar. onCreateView inflates a
 * binding that starts with visible set to false. onViewCreated starts the progress and loading
 * observers and binds skillItems into a centred flexbox list. It then builds one child fragment
 * per learned expression inside buttonRow.
 */
package com.belriria.student.feature.dashboard.learning.lesson.user_progress

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import app.animation.AnimationActions
import app.animation.AnimationLauncher
import app.expression.item.ExpressionItemFragmentFactory
import app.overlay.applyBottomPaddingInset
import app.overlay.setLightStatusBar
import app.review.ReviewLauncher
import userprogress.LabelledItemViewFactory
import app.userprogress.LessonResultViewModel
import userprogress.ObserveLoadingCoroutine
import userprogress.ObserveUserProgressCoroutine
import userprogress.UserProgressSummaryArgs
import ui.recyclerview.AdapterConfig
import ui.recyclerview.bindList
import ui.recyclerview.replaceItemDecorations
import diff.LabelledItemDiffCallback
import app.session.SpacingItemDecoration
import app.databinding.RecyclerLottieBinding
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import flows.launchInViewLifecycle as observe

open class UserProgressSummaryFragment : BaseFragment() {
    private var currentBinding: RecyclerLottieBinding? = null

    /**
     * Throws if read outside the window between onCreateView and onDestroyView.
     */
    val binding get() = currentBinding!!
    override lateinit var viewModel: LessonResultViewModel

    lateinit var imageLoaderHolder: AnimationActions

    lateinit var itemLoader: AnimationLauncher

    lateinit var glideRequestManager: com.bumptech.glide.RequestManager

    lateinit var expressionItemFragmentFactory: ExpressionItemFragmentFactory

    lateinit var expressionAdapter: ReviewLauncher

    private val args: UserProgressSummaryArgs by navArgs()

    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if ((result.resultCode == Activity.RESULT_OK).not()) {
                return@registerForActivityResult
            }

        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both injected values must be set before this point, or lateinit access throws.
        viewModel.setArguments(args.lessonResultSummary, args.streak)
        requireActivity().setLightStatusBar()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        currentBinding = RecyclerLottieBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        binding.visible = false
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the old view hierarchy can be collected.
        currentBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are tied to the view lifecycle, so they stop when the view is destroyed and
        // start again when the view is recreated.
        observe(ObserveUserProgressCoroutine(this))
        binding.container.applyBottomPaddingInset()
        // bringToFront reorders views within their parent. Because the subtitle is raised after
        // the loading layout, the subtitle ends up drawn on top of it.
        binding.loadingView.rootLayout.bringToFront()
        binding.subtitleView.bringToFront()
        observe(ObserveLoadingCoroutine(this))
        binding.listView.apply {
            // The diff callback compares successive skillItems lists, so only changed chips are
            // rebound.
            bindList(
                viewLifecycleOwner.lifecycleScope,
                viewModel.skillItems,
                AdapterConfig(
                    LabelledItemDiffCallback(), null,
                    LabelledItemViewFactory()
                ),
                layoutManager = FlexboxLayoutManager(this@UserProgressSummaryFragment.context).apply {
                    // Centres items on both axes, so each wrapped row of chips stays centred
                    // horizontally and vertically.
                    this.justifyContent = JustifyContent.CENTER
                    this.alignItems = AlignItems.CENTER
                }
            )
            // Replaces any decorations already on the list, so the spacing is applied once rather
            // than stacking.
            replaceItemDecorations(
                SpacingItemDecoration(resources.getDimension(R.dimen.item_spacing).toInt())
            )
        }

        // One child fragment per expression, with a divider between neighbouring items
        val expressions = viewModel.learnedExpressions.value
        // The list value is read once when the view is created, so later emissions do not add or
        // remove child fragments.
        expressions.forEachIndexed { index, expression ->
            val fragmentContainerView = FragmentContainerView(requireContext()).apply {
                // Each container gets a fresh id, so every add transaction targets its own slot.
                id = View.generateViewId()
            }

            // The tag is keyed by expression id, so two expressions with the same id would share a
            // tag.
            val tag = "EXERCISE_ITEM_FRAGMEMT_${expression.id}"
            // After the view is recreated, the fragment manager may still hold the old fragment
            // under this tag. commitNow removes it synchronously, before the new add is queued.
            childFragmentManager.findFragmentByTag(tag)?.let { stale ->
                childFragmentManager.beginTransaction().remove(stale).commitNow()
            }
            val fragment = expressionItemFragmentFactory.create(expression)
            // commit runs asynchronously, so the container is added to buttonRow (below) before
            // the transaction executes.
            childFragmentManager.beginTransaction()
                .add(
                    fragmentContainerView.id,
                    fragment,
                    tag
                ).commit()
            binding.buttonRow.addView(fragmentContainerView)

            // Dividers go only between items. For example, with 3 expressions lastIndex is 2, so
            // dividers follow indices 0 and 1, giving buttonRow 5 children.
            if (index < expressions.lastIndex) {
                val divider = View(requireContext())
                val dividerHeight =
                    requireContext().resources.getDimension(R.dimen.divider).toInt()
                divider.layoutParams =
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dividerHeight)
                divider.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.black_10_percent))
                binding.buttonRow.addView(divider)
            }
        }
    }
}
