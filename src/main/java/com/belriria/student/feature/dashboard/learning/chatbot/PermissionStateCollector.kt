/*
 * Takes a language code and acts on a permission result fixed at construction, either starting
 * speech recognition or reporting denial. When permission is granted, it prepares recording and
 * then starts the view model's recognizer with the code, a 600-character limit, the lesson and
 * chatbot ids, and the parent language code. Any other result sends PermissionDenied through the
 * view model's effects.
 */
package com.belriria.student.feature.dashboard.learning.chatbot

import kotlinx.coroutines.flow.FlowCollector
import permission.PermissionResult
import app.speech.recognition.ChatbotSrParams
import app.speech.recognition.RecordParams

class PermissionStateCollector(
    private val permissionResult: PermissionResult,
    private val viewModel: ChatbotViewModelImpl
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        when (permissionResult) {
            PermissionResult.GRANTED -> {
                viewModel.prepareRecording()
                val speechRecognizer = viewModel.speechRecognizer
                val parentLanguageCode = viewModel.chatbotData.value?.targetLanguage?.parentLanguageRes?.code
                val chatbotId = viewModel.chatbotId.value
                val lessonId = viewModel.lessonId.value
                speechRecognizer.start(
                    RecordParams(
                        languageCode = value,
                        characterLimit = 600,
                        chatbotSrParams = ChatbotSrParams(parentLanguageCode ?: "", lessonId, chatbotId)
                    )
                )
            }
            else -> viewModel.effects.send(ChatbotEffect.PermissionDenied)
        }
    }
}
