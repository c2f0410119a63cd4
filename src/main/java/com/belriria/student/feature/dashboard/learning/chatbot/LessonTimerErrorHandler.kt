/*
 * Forwards any timer error to the view model and ignores the throwable itself.
 */
package com.belriria.student.feature.dashboard.learning.chatbot

class LessonTimerErrorHandler(private val viewModel: ChatbotViewModelImpl) {
    suspend fun handle(throwable: Throwable) {
        viewModel.onTimerError()
    }
}
