/*
 * Fills the DKT off-boarding screen from its navigation arguments and runs its coroutines. The
 * four texts go to the view model once, in onCreate. The layout binds to that view model. Two
 * coroutines are launched through launchInViewLifecycle each time a view is created: one for the
 * screen's actions and one for the activity. The binding lives in a nullable field that is set in
 * onCreateView and cleared in onDestroyView.
 */
package com.belriria.student.feature.institutional_user.dkt_offboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.navArgs
import app.databinding.FragmentDktOffboardingBinding
import app.dkt.offboarding.DktOffboardingActionsCoroutine
import app.dkt.offboarding.DktOffboardingActivityCoroutine
import app.dkt.offboarding.DktOffboardingFragmentArgs
import app.dkt.offboarding.DktOffboardingViewModel
import app.veltarex.VeltaRexViewModel
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import flows.launchInViewLifecycle

/**
 * The DKT off-boarding blocker: the school has ended the account. The primary button logs in
 * with DKT again (through the activity's login model), the secondary logs out and starts the app
 * again.
 */
class DktOffboardingFragment : BaseFragment() {

    override lateinit var viewModel: DktOffboardingViewModel

    /** The activity's login model. */
    lateinit var sharedViewModel: VeltaRexViewModel

    private val args by navArgs<DktOffboardingFragmentArgs>()

    /**
     * This field is null outside the view's lifetime, so the fragment does not keep a destroyed
     * view's binding.
     */
    private var currentBinding: FragmentDktOffboardingBinding? = null

    // Only valid between onCreateView and onDestroyView.
    val binding: FragmentDktOffboardingBinding
        get() = currentBinding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Because this is in onCreate, the texts are set once per fragment, not again whenever the
        // view is rebuilt.
        viewModel.setContent(args.title, args.description, args.primaryButtonLabel, args.secondaryButtonLabel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        currentBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_dkt_offboarding, container, false)
        binding.setViewModel(viewModel)
        // The view's lifecycle owner lets bound observers stop when the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        launchInViewLifecycle { DktOffboardingActionsCoroutine(this@DktOffboardingFragment)() }
        launchInViewLifecycle { DktOffboardingActivityCoroutine(this@DktOffboardingFragment)() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, reading binding throws through its !!, so callers must stay within the
        // view's lifetime.
        currentBinding = null
    }
}
