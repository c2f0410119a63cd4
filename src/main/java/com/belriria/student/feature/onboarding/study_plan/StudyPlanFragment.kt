package com.belriria.student.feature.onboarding.study_plan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController
import app.databinding.CardScrollBinding
import app.ui.listeners.RecommendedLevelResultCallback
import app.ui.listeners.StudyPlanEvent
import app.ui.listeners.StudyPlanView
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import com.belriria.student.model.core.LessonType
import extensions.ActivityExtensions
import flows.launchInViewLifecycle
import onboarding.OnboardingView

/**
 * The learner's study plan after the story intro: the level, the steps ahead and the button that
 * starts them (the onboarding offer first, unless the learner is Pro).
 */
class StudyPlanFragment : BaseFragment() {

    override lateinit var viewModel: StudyPlanView

    /** The onboarding activity's model: the way on once the plan's lesson is behind the learner. */
    lateinit var controller: OnboardingView

    /** The story intro's choice, handed over under "lessonType". */
    val lessonType: LessonType
        get() = BundleCompat.getParcelable(requireArguments(), "lessonType", LessonType::class.java) ?: LessonType.ONBOARDING_LESSON

    private val lessonLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        viewModel.onActivityResultReceived()
    }

    /** The placement test hands back its recommended level (kind 0 of RecommendedLevelResultCallback). */
    private val placementTestLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        RecommendedLevelResultCallback(this, 0).onActivityResult(it)
    }

    private var currentBinding: CardScrollBinding? = null

    // Only valid between onCreateView and onDestroyView.
    val binding: CardScrollBinding
        get() = currentBinding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.setLessonType(lessonType)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        currentBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_study_plan, container, false)
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        launchInViewLifecycle {
            viewModel.actions.collect { event ->
                when (event) {
                    StudyPlanEvent.Shop -> findNavController().navigate(
                        R.id.action_displayStudyPlanFragment_to_onboardingSalesFragment,
                        bundleOf("introLessonType" to lessonType)
                    )
                    is StudyPlanEvent.StartOnboardingLesson ->
                        ActivityExtensions.startLesson(requireActivity(), event.lessonArguments, lessonLauncher)
                    is StudyPlanEvent.StartPlacementTest ->
                        ActivityExtensions.startLesson(requireActivity(), event.lessonArguments, placementTestLauncher)
                    StudyPlanEvent.NavigateToMain -> controller.navigateToMain()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        currentBinding = null
    }
}
