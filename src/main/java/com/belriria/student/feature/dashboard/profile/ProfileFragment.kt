/*
 * Shows the user's profile through ProfileView. The screen has a level progress bar, notification
 * drop-downs, an action-button overlay, an app bar that lifts on scroll, and help, settings and
 * share menu items. Start and stop events are passed to the view model. On each start, the
 * progress bar is refreshed once a level-up value and a user are available. `binding` is valid
 * only between onCreateView and onDestroyView. The companion extension `showBravoFen` shows
 * BravoFenDialogFragment and runs a callback when that dialog posts its result.
 */
package com.belriria.student.feature.dashboard.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.setFragmentResultListener
import app.animation.AnimationActions as AnimationRunner
import app.animation.AnimationLauncher as SuspendedAnimationRunner
import com.bumptech.glide.RequestManager
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import com.belriria.student.feature.parent_gate.BravoFenDialogFragment
import app.databinding.ProfileBinding
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import dashboard.profile.ProfileView
import dashboard.profile.ProfileActionsCollector
import flows.launchInViewLifecycle as launchWithViewLifecycle
import app.overlay.AppBarScrollListener
import app.overlay.observeScrollChange
import app.overlay.setupLiftOnScroll
import app.overlay.subscribeToDropDownActions
import app.overlay.subscribeToShowOverlayViews
import javax.inject.Inject

open class ProfileFragment : BaseFragment() {
    private var currentBinding: ProfileBinding? = null
    /**
     * Throws NullPointerException if read outside the view's lifetime, including from coroutines
     * that outlive it.
     */
    val binding: ProfileBinding
        get() = currentBinding!!

    @Inject
    lateinit var requestManager: RequestManager

    @Inject
    lateinit var animationRunner: AnimationRunner

    @Inject
    lateinit var suspendedAnimationRunner: SuspendedAnimationRunner

    @Inject
    final override lateinit var viewModel: ProfileView

    final override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // Registered in onCreate, so a review result posted through the parent fragment manager
        // reaches the view model even before the view exists.
        setFragmentResultListener("LEAVE_REVIEW_RESULT_KEY") { _, result ->
            viewModel.onLeaveReviewResult(result)
        }
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        currentBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_profile, container, false)

        currentBinding!!.run {
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@ProfileFragment.viewModel
        }
        return currentBinding!!.root
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        // Cast to NestedScrollView's listener type to pick that overload of
        // setOnScrollChangeListener over View's when passing null.
        currentBinding!!.scrollContainer.setOnScrollChangeListener(null as NestedScrollView.OnScrollChangeListener?)
        currentBinding = null
    }

    final override fun onStart() {
        super.onStart()
        viewModel.onStart()
        // Launched on every start. `first()` ends each coroutine after one value, so repeated
        // starts do not pile up collectors.
        launchWithViewLifecycle {
            // The level progress is only refreshed once a level-up value is available
            if (viewModel.levelUpFlow.first() != null) {
                // Suspends until the user flow emits a non-null user; the progress is then set
                // from that user's level ratio.
                val user = viewModel.userStateFlow.filterNotNull().first()
                binding.userInfoHeader.progressBar.progress = user.level.levelUpRatio
            }
        }
    }

    final override fun onStop() {
        super.onStop()
        // The progress bar animation is cancelled while the binding still exists, before the view
        // model is told about the stop.
        currentBinding!!.userInfoHeader.progressBar.cancelAnimation()
        viewModel.onStop()
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model's actions: navigation, the parent gates, the level animation.
        launchWithViewLifecycle {
            // The collector gets the fragment and collects in this coroutine's scope, so it stops
            // with the view lifecycle.
            ProfileActionsCollector(this@ProfileFragment).collect(this)
        }

        subscribeToDropDownActions(viewModel, currentBinding!!.notificationHudContainer, animationRunner, false, null)
        // The action button is shown or hidden from `progressFlow`.
        subscribeToShowOverlayViews(viewModel.progressFlow, currentBinding!!.actionButton.root, suspendedAnimationRunner)
        currentBinding!!.coin.root.setOnClickListener { viewModel.onCurrentLanguageClicked() }

        val scrollContainer = currentBinding!!.scrollContainer
        val owner = viewLifecycleOwner
        val appbarLayout = currentBinding!!.appbarLayout
        // The lift behaviour is set up first, then scroll changes on the container drive the app
        // bar through AppBarScrollListener for as long as the view lives.
        appbarLayout.setupLiftOnScroll()
        scrollContainer.observeScrollChange(
            owner,
            AppBarScrollListener(null, scrollContainer, appbarLayout)
        )


        currentBinding!!.topAppBar.setOnMenuItemClickListener {
            // Returning true marks the item as handled; unknown ids return false so other menu
            // handling can run.
            when(it.itemId) {
                R.id.menu_help -> {
                    viewModel.onHelpClicked()
                    true
                }
                R.id.menu_settings -> {
                    viewModel.onSettingsButtonClicked()
                    true
                }
                R.id.menu_share -> {
                    viewModel.onShareClicked()
                    true
                }
                else -> false
            }
        }
    }

    companion object {
        /**
         * Needs a live view, because `viewLifecycleOwner` throws when there is none. The listener
         * accepts any result under this key on the child fragment manager as success and ignores
         * the bundle. Calling it again replaces the earlier listener for the key.
         */
        fun ProfileFragment.showBravoFen(bravoFenDescriptionResId: Int?, onSuccess: () -> Unit) {
            childFragmentManager.setFragmentResultListener(
                "parent_gate_request_key",
                viewLifecycleOwner
            ) { _, _ ->
                onSuccess.invoke()
            }
            BravoFenDialogFragment().apply {
                // A null resource id is stored as a null value under the key rather than left out.
                arguments = bundleOf("instruction_resource_id" to bravoFenDescriptionResId)
            }.show(childFragmentManager, "BravoFenDialogFragment")
        }
    }
}
