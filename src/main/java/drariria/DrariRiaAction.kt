/*
 * Each action names one screen for ObserveEffectLambda to open before the menu closes; the data
 * ones carry the lesson id or chatbot it needs.
 */
package drariria

import com.belriria.student.feature.dashboard.learning.chatbot.Chatbot

/** What the lesson menu asks its screen to open. */
sealed class DrariRiaAction {
    data object OpenLessonPreview : DrariRiaAction()
    data object ShowPremiumUpsell : DrariRiaAction()
    data class StartVocabulary(val lessonId: Long) : DrariRiaAction()
    data class OpenChatbot(val chatbot: Chatbot) : DrariRiaAction()
    data object ShowSupport : DrariRiaAction()
    data object OpenReport : DrariRiaAction()
    /**
     * ObserveEffectLambda opens the chatbot's conversation speed screen for this.
     */
    data class OpenChatbotHistory(val chatbot: Chatbot) : DrariRiaAction()
}
