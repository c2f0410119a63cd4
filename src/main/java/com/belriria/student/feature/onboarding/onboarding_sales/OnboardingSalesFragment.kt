package com.belriria.student.feature.onboarding.onboarding_sales

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.login.registerAuthProviderResultListener
import app.databinding.SalesSummaryBinding
import app.info.registerInfoResultListener
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import com.belriria.student.feature.billing.info.InfoType
import flows.launchInViewLifecycle
import onboarding.OnboardingView
import onboarding.sales.OnboardingSalesFragmentArgs
import onboarding.sales.OnboardingSalesView
import onboarding.sales.subscribeObservers

/**
 * The trial offer after the study plan: the offered product and its price, buying it, logging in
 * with an account, restoring a purchase; closing it opens the lesson the story intro chose.
 */
class OnboardingSalesFragment : BaseFragment() {

    override lateinit var viewModel: OnboardingSalesView

    /** The onboarding's model: the login the sales screen starts. */
    lateinit var sharedViewModel: OnboardingView

    private val args by navArgs<OnboardingSalesFragmentArgs>()

    private var currentBinding: SalesSummaryBinding? = null

    // Only valid between onCreateView and onDestroyView.
    val binding: SalesSummaryBinding
        get() = currentBinding!!

    /** The intro lesson's screen; a placement test answers with the level it recommends. */
    private val introLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val data = result.data
        viewModel.showProgress(
            if (result.resultCode == android.app.Activity.RESULT_OK && data != null && data.hasExtra("RECOMMENDED_LEVEL")) data.getIntExtra("RECOMMENDED_LEVEL", 0) else null
        )
    }

    /** The onboarding shop; once it closes, the onboarding goes on as when the offer is skipped. */
    private val shopLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        viewModel.navigateBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.showLessonType(args.introLessonType)
        // A restored purchase closes the offer.
        registerInfoResultListener {
            if (it.get("INFO") is InfoType.RestorePurchaseSuccess) viewModel.navigateBack()
        }
        // The login sheet's account logs in from the study plan, where the launcher routes it on (the timer gift opens there).
        registerAuthProviderResultListener { findNavController().popBackStack(); sharedViewModel.onAuthButtonClicked(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        currentBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_onboarding_sales, container, false)
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setOnMenuItemClickListener { viewModel.navigateBack().let { true } }
        binding.action.setOnClick { viewModel.startShopActivity(requireActivity()) }
        launchInViewLifecycle { subscribeObservers(this@OnboardingSalesFragment) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        currentBinding = null
    }

    companion object {
        @JvmStatic
        fun introSource(fragment: OnboardingSalesFragment): ActivityResultLauncher<Intent> = fragment.introLauncher

        @JvmStatic
        fun shopSource(fragment: OnboardingSalesFragment): ActivityResultLauncher<Intent> = fragment.shopLauncher
    }
}
