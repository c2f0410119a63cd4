package com.belriria.student.feature.dashboard.settings.pro_details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.databinding.SubscriptionBaseBinding
import app.proDetails.ProDetailsView
import app.proDetails.subscribeToActions
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import flows.launchInViewLifecycle
import javax.inject.Inject

/**
 * The user's Pro plan as the server reports it, with managing it in Google Play, restoring
 * purchases and the way to the shop.
 */
class ProDetailsFragment : BaseFragment() {

    @Inject
    override lateinit var viewModel: ProDetailsView

    private var currentBinding: SubscriptionBaseBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<SubscriptionBaseBinding>(inflater, R.layout.fragment_pro_details, container, false)
        currentBinding = binding
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)
        binding.toolbar.setNavigationOnClickListener { viewModel.dismiss() }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        currentBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        launchInViewLifecycle { subscribeToActions() }
    }
}
