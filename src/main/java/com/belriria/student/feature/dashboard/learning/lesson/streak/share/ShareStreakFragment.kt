/*
 * Shows a cancelable bottom sheet that displays a streak and lets the user share a screenshot of
 * it. onCreate passes the streak from the navigation arguments to ShareStreakView. The binding
 * exists only between onCreateView and onDestroyView. onViewCreated subscribes to the view model's
 * actions for the lifetime of the view. shareView captures a view with ScreenshotTaker and hands
 * the resulting file to ShareClient.
 */
package com.belriria.student.feature.dashboard.learning.lesson.streak.share

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import com.belriria.student.architecture.base.BaseBottomSheetDialogFragment
import app.databinding.StreakRewardBindingBase
import flows.launchInViewLifecycle
import screenshot.ScreenshotTaker
import share.ShareClient
import streak.share.ShareStreakFragmentArgs
import streak.share.ShareStreakView
import streak.share.subscribeToActions

class ShareStreakFragment : BaseBottomSheetDialogFragment() {
    private var currentBinding: StreakRewardBindingBase? = null

    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    val binding get() = currentBinding!!
    override lateinit var viewModel: ShareStreakView

    lateinit var screenshotTaker: ScreenshotTaker
    lateinit var shareClient: ShareClient

    private val args: ShareStreakFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // viewModel must already be assigned here, or the lateinit access throws.
        viewModel.setCurrentStreak(args.streak)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        currentBinding = StreakRewardBindingBase.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        isCancelable = true
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the destroyed view is not kept alive.
        currentBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        launchInViewLifecycle { subscribeToActions(this@ShareStreakFragment) }
    }

    fun shareView(v: View) {
        if (v.isLaidOut.not()) {
            // Make sure view has been laid out before taking screenshot
            v.post { shareView(v) }
            return
        }

        val screenshotFile = screenshotTaker.take(v)
        // A null file means the capture produced nothing, and the share is skipped.
        screenshotFile?.let {
            shareClient.share(requireContext(), it)
        }
    }
}
