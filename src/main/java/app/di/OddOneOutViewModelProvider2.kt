package app.di

import androidx.lifecycle.ViewModelProvider
import app.lesson4.LessonRepository
import app.lesson4.LessonSharedContract
import com.belriria.student.feature.dashboard.learning.exercise.odd_one_out.OddOneOutFragment
import fc.b_2
import fc.d_2
import kc.a_2

class OddOneOutViewModelProvider2 : b_2<LessonSharedContract> {
    private lateinit var module: OddOneOutModule
    private lateinit var fragmentProvider: d_2<OddOneOutFragment>
    private lateinit var providerProvider: d_2<LessonRepository>
    /**
     * Stored on the activity, so within one activity this returns the same LessonRepository
     * instance the chatbot screen receives, and it survives this fragment.
     */
    override fun get(): LessonSharedContract = provideOddOneOutViewModel(module = module,
            fragment = fragmentProvider.get(), provider = providerProvider)
    companion object {
        @JvmStatic
        fun provideOddOneOutViewModel(
            module: OddOneOutModule,
            fragment: OddOneOutFragment,
            provider: a_2<LessonRepository>
        ): LessonSharedContract =
            ViewModelProvider(fragment.requireActivity(),
            ViewModelProviderFactory(provider))[LessonRepository::class.java].also { Cb.a_2.b(it) }
    }
}
