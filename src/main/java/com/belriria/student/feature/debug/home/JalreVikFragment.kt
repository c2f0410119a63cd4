package com.belriria.student.feature.debug.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController
import app.databinding.ResultsLayoutBinding
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import flows.launchInViewLifecycle
import jalrevik.JalreVikContract
import jalrevik.subscribeToActions

/**
 * The debug home: version info to copy, and entries to the shop, the pro welcome, test lessons,
 * the timer gift and the debug lesson list.
 */
class JalreVikFragment : BaseFragment() {

    override lateinit var viewModel: JalreVikContract

    private var currentBinding: ResultsLayoutBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        currentBinding = DataBindingUtil.inflate<ResultsLayoutBinding>(inflater, R.layout.fragment_debug, container, false).also {
            it.lifecycleOwner = viewLifecycleOwner
            it.setViewModel(viewModel)
        }
        return currentBinding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        currentBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        launchInViewLifecycle {
            viewModel.navigationDirection.collect { findNavController().navigate(it) }
        }
        launchInViewLifecycle { subscribeToActions() }
        launchInViewLifecycle {
            viewModel.showCopySuccessToast.collect { copied ->
                if (copied) Toast.makeText(requireContext(), R.string.debug_version_copied, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
