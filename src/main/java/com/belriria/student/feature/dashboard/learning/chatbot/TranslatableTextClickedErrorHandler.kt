/*
 * On failure, asks the view model to show an error for the stored label.
 */
package com.belriria.student.feature.dashboard.learning.chatbot

internal class TranslatableTextClickedErrorHandler(
    private val viewModel: ChatbotViewModelImpl,
    private val label: String,
) {
    suspend fun invokeSuspend(error: Throwable) {
        viewModel.showError(label)
    }
}
