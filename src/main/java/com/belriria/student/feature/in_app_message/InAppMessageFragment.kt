/*
 * Shows one in-app message on a screen. The message from the navigation arguments is handed to the
 * injected view model once, in onCreate. The inflated layout binds to that same view model through
 * data binding. Once a view exists, a FlowObserver tied to this fragment runs
 * SubscribeToActionsContinuation for it.
 */
package com.belriria.student.feature.in_app_message

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.navArgs
import app.databinding.FragmentInAppMessageBinding
import app.flow.FlowObserver
import app.inappmessage.InAppMessageFragmentArgs
import app.inappmessage.InAppMessageView
import app.inappmessage.SubscribeToActionsContinuation
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import javax.inject.Inject

/**
 * A message from the server (its title, text and buttons); a button leads where its action says
 * and the message is marked read.
 */
class InAppMessageFragment : BaseFragment() {

    private val args by navArgs<InAppMessageFragmentArgs>()

    @Inject
    override lateinit var viewModel: InAppMessageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs in onCreate, not onCreateView, so the message is handed over once per fragment
        // instance. It is not handed over again each time the view is recreated, for example on
        // return from the back stack.
        viewModel.showInAppMessage(args.inAppMessage)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<FragmentInAppMessageBinding>(inflater, R.layout.fragment_in_app_message, container, false)
        // The binding gets the view's lifecycle, not the fragment's, so its observers stop when
        // the view is destroyed even while the fragment lives on.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FlowObserver.observe(this) { SubscribeToActionsContinuation(this@InAppMessageFragment)() }
    }
}
