/*
 * Shows the update blocker's content from the navigation arguments. The message and the button
 * label go into the injected view model, the inflated layout is bound to that model, and once the
 * view exists the fragment subscribes to the model's actions.
 */
package com.belriria.student.feature.full_screen_blocker.update_version

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.navArgs
import app.databinding.PrimaryButtonBindingBase
import app.flow.FlowObserver
import app.updateversion.UpdateVersionFragmentArgs
import app.updateversion.UpdateVersionViewModel
import app.updateversion.subscribeToActions
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import javax.inject.Inject

/**
 * The blocker's message with one button, which opens the app's page in Google Play.
 */
class UpdateVersionFragment : BaseFragment() {

    private val args by navArgs<UpdateVersionFragmentArgs>()

    @Inject
    override lateinit var viewModel: UpdateVersionViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // This runs on every view creation, so a recreated view gets the arguments' text again.
        viewModel.updateContent(args.message, args.primaryButtonLabel)
        val binding = DataBindingUtil.inflate<PrimaryButtonBindingBase>(inflater, R.layout.fragment_update_version, container, false)
        // The view's lifecycle, not the fragment's, drives the binding, so its observed values
        // stop updating once the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This subscribes only after the view exists.
        FlowObserver.observe(this) { subscribeToActions(this@UpdateVersionFragment) }
    }
}
