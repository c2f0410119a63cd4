/*
 * Supplies the chatbot screen's speech-input view model to Dagger. Each get() takes the fragment
 * from its instance factory and asks a ViewModelProvider owned by that fragment for a
 * UserInputViewModel, which is built through ScopedViewModelFactory from the request factory only
 * when the fragment's store has none. Later calls for the same fragment return the stored
 * instance.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotFragment
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import dagger.internal.Preconditions
import app.speechinput.ChatbotRequestFactory
import app.speechinput.SpeechInputView
import app.speechinput.UserInputViewModel

class ChatbotViewModelFactory(
    private val module: ChatbotModule,
    private val fragmentProvider: InstanceFactory<ChatbotFragment>,
    private val providerProvider: ChatbotRequestFactory
) : Factory<SpeechInputView> {
    override fun get(): SpeechInputView {
        val fragment = fragmentProvider.get()
        val viewModel: SpeechInputView = ViewModelProvider(fragment,
                ScopedViewModelFactory(providerProvider)).get(UserInputViewModel::class.java)
        Preconditions.checkNotNullFromProvides(viewModel)
        return viewModel
    }
}
