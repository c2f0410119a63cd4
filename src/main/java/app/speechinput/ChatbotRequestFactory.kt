package app.speechinput

import app.chat.history.ChatHistory
import app.speech.recognition.SpeechRecognizer2
import crash.CrashReporter
import dagger.internal.Factory
import input.cursor.CursorTextInput
import javax.inject.Provider
import user.repository.UserRepository

/** Builds an answer input bar's view model over a recognizer of its own and a text input of its own. */
class ChatbotRequestFactory(
    private val crashlyticsProvider: Provider<CrashReporter>,
    private val userRepositoryProvider: Provider<UserRepository>,
    private val specialCharactersProvider: Provider<ChatHistory>,
    private val speechRecognizerProvider: Provider<out SpeechRecognizer2>
) : Factory<UserInputViewModel> {
    override fun get(): UserInputViewModel = UserInputViewModel(
        crashlyticsProvider.get(), userRepositoryProvider.get(), specialCharactersProvider.get(), speechRecognizerProvider.get(), CursorTextInput()
    )
}
