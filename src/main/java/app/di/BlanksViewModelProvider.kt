package app.di

import androidx.lifecycle.ViewModelProvider
import app.speechinput.ChatbotRequestFactory
import app.speechinput.SpeechInputView
import app.speechinput.UserInputViewModel
import com.belriria.student.feature.dashboard.learning.exercise.blanks.BlanksFragment
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import dagger.internal.Preconditions

/**
 * Yields the answer input bar's view model stored for the type-the-blanks fragment, typed as
 * SpeechInputView.
 */
class BlanksViewModelProvider(
    private val module: BlanksModule,
    private val fragmentProvider: InstanceFactory<BlanksFragment>,
    private val providerProvider: ChatbotRequestFactory
) : Factory<SpeechInputView> {
    override fun get(): SpeechInputView {
        // The fragment's store keeps one instance, so the factory runs only when none is stored yet.
        val viewModel: SpeechInputView = ViewModelProvider(fragmentProvider.get(),
            ScopedViewModelFactory(providerProvider)).get(UserInputViewModel::class.java)
        return Preconditions.checkNotNullFromProvides(viewModel)
    }
}
