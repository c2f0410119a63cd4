/*
 * Supplies the odd-one-out exercise screen with LessonRepository as LessonSharedContract, keyed in
 * the activity's ViewModelStore. It uses the same class key and activity scope as the chatbot
 * provider, so within one activity both screens receive the same instance and share its state.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import app.lesson4.LessonSharedViewModelImpl as LessonRepository
import app.lesson4.LessonSharedContract
import com.belriria.student.feature.dashboard.learning.exercise.odd_one_out.OddOneOutFragment
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class OddOneOutViewModelProvider2 : Factory<LessonSharedContract> {
    private lateinit var module: OddOneOutModule
    private lateinit var fragmentProvider: Provider<OddOneOutFragment>
    private lateinit var providerProvider: Provider<LessonRepository>
    override fun get(): LessonSharedContract = provideOddOneOutViewModel(module = module,
            fragment = fragmentProvider.get(), provider = providerProvider)
    companion object {
        @JvmStatic
        fun provideOddOneOutViewModel(
            module: OddOneOutModule,
            fragment: OddOneOutFragment,
            provider: Provider<LessonRepository>
        ): LessonSharedContract =
            ViewModelProvider(fragment.requireActivity(),
            ViewModelProviderFactory(provider))[LessonRepository::class.java].also { Preconditions.checkNotNullFromProvides(it) }
    }
}
