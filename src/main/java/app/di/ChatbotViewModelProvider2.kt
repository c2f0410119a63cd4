/*
 * Supplies the chatbot screen with LessonRepository exposed as LessonSharedContract. The instance
 * is kept in the hosting activity's ViewModelStore, not the fragment's, so it outlives the
 * fragment and is shared with any other screen in that activity that asks for the same class.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import app.lesson4.LessonSharedViewModelImpl as LessonRepository
import app.lesson4.LessonSharedContract
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotFragment
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class ChatbotViewModelProvider2 : Factory<LessonSharedContract> {
    private lateinit var module: ChatbotModule
    private lateinit var fragmentProvider: Provider<ChatbotFragment>
    private lateinit var providerProvider: Provider<LessonRepository>
    override fun get(): LessonSharedContract = provideChatbotViewModel(module = module,
            fragment = fragmentProvider.get(), provider = providerProvider)
    companion object {
        @JvmStatic
        fun provideChatbotViewModel(
            module: ChatbotModule,
            fragment: ChatbotFragment,
            provider: Provider<LessonRepository>
        ): LessonSharedContract =
            ViewModelProvider(fragment.requireActivity(),
            ViewModelProviderFactory(provider))[LessonRepository::class.java].also { Preconditions.checkNotNullFromProvides(it) }
    }
}
