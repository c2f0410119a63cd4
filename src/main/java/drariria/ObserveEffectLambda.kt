package drariria

import androidx.core.os.bundleOf
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import com.belriria.student.R
import com.belriria.student.feature.dashboard.learning.lesson.lesson_menu.DrariRiaFragment
import com.belriria.student.feature.billing.parent.ShopActivityStartDestination
import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonArguments
import com.belriria.student.model.billing.sales.SalesMode
import com.belriria.student.model.billing.sales.SalesPosition
import com.belriria.student.model.core.LessonType
import extensions.ActivityExtensions
import com.belriria.student.feature.analytics.leave_review.ReviewType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/** The screens the menu's rows open; the sheet closes once one is opened. */
fun ObserveEffectLambda(fragment: DrariRiaFragment): suspend CoroutineScope.() -> Unit = {
    fragment.viewModel.actions.collectLatest { action ->
        when (action) {
            // The lesson screen shows its own start page again.
            DrariRiaAction.OpenLessonPreview -> fragment.adapter.showLessonStart()
            // The chatbot's conversation guide, a screen of the lesson's navigation.
            is DrariRiaAction.OpenChatbot -> fragment.requireActivity().findNavController(R.id.details)
                .navigate(R.id.action_global_conversationGuideFragment, bundleOf("chatbot" to action.chatbot), replacingMenu)
            // Practising the vocabulary is for Pro users once their free lessons are used up.
            DrariRiaAction.ShowPremiumUpsell -> ActivityExtensions.openShop(fragment.requireActivity(),
                startDestination = ShopActivityStartDestination.Sales(mode = SalesMode.FetchByPosition(SalesPosition.LOCKED_CONTENT)))
            // The chatbot's vocabulary lesson runs as a lesson of its own.
            is DrariRiaAction.StartVocabulary -> ActivityExtensions.startLesson(fragment.requireActivity(),
                LessonArguments(lessonId = action.lessonId, lessonType = LessonType.VOCABULARY_PRACTICE))
            // The chatbot's row: the speed of its voice, a screen of the lesson's navigation.
            is DrariRiaAction.OpenChatbotHistory -> fragment.requireActivity().findNavController(R.id.details)
                .navigate(R.id.action_global_conversationSpeedFragment, bundleOf("chatbot" to action.chatbot), replacingMenu)
            // A problem with the lesson is told on the lesson's feedback sheet, a screen of the lesson's navigation.
            DrariRiaAction.OpenReport -> fragment.requireActivity().findNavController(R.id.details)
                .navigate(R.id.leaveLessonFeedbackFragment, bundleOf("reviewType" to ReviewType.Lesson(fragment.adapter.lesson.value!!.id)), replacingMenu)
            else -> Unit
        }
        fragment.dismiss()
    }
}

/** A sheet of the lesson's navigation takes the menu's place there (a dismiss after it would close both). */
private val replacingMenu = NavOptions.Builder().setPopUpTo(R.id.lessonsDetailsFragment, true).build()
