package app.di

import androidx.lifecycle.ViewModelProvider
import app.lesson4.LessonRepository
import app.lesson4.LessonSharedContract
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotFragment
import fc.b_2
import fc.d_2
import kc.a_2

class ChatbotViewModelProvider2 : b_2<LessonSharedContract> {
    private lateinit var module: ChatbotModule
    private lateinit var fragmentProvider: d_2<ChatbotFragment>
    private lateinit var providerProvider: d_2<LessonRepository>
    /**
     * Stored on the host activity rather than the fragment, so the instance outlives this fragment
     * and is shared with other screens of that activity requesting LessonRepository.
     */
    override fun get(): LessonSharedContract = provideChatbotViewModel(module = module,
            fragment = fragmentProvider.get(), provider = providerProvider)
    companion object {
        @JvmStatic
        fun provideChatbotViewModel(
            module: ChatbotModule,
            fragment: ChatbotFragment,
            provider: a_2<LessonRepository>
        ): LessonSharedContract =
            ViewModelProvider(fragment.requireActivity(),
            ViewModelProviderFactory(provider))[LessonRepository::class.java].also { Cb.a_2.b(it) }
    }
}
