package drariria

import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import com.belriria.student.R
import com.belriria.student.feature.dashboard.learning.lesson.lesson_menu.DrariRiaFragment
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
                .navigate(R.id.action_global_conversationGuideFragment, bundleOf("chatbot" to action.chatbot))
            else -> Unit
        }
        fragment.dismiss()
    }
}
