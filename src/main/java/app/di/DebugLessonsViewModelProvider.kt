package app.di

import androidx.lifecycle.ViewModelProvider
import com.belriria.student.feature.debug.lessons.DebugLessonsFragment
import com.belriria.student.feature.debug.lessons.DebugLessonsViewModelImpl
import debuglessons.DebugLessonsViewModel
import fc.b_2
import fc.d_2
import kc.a_2

class DebugLessonsViewModelProvider : b_2<DebugLessonsViewModel> {
    private lateinit var fragmentProvider: d_2<DebugLessonsFragment>
    private lateinit var providerProvider: d_2<DebugLessonsViewModelImpl>
    /**
     * Stored per fragment under the implementation class, so repeated calls for one fragment
     * return the same instance, exposed only as DebugLessonsViewModel.
     */
    override fun get(): DebugLessonsViewModel = provideDebugLessonsViewModel(fragment = fragmentProvider.get(),
            provider = providerProvider)
    companion object {
        @JvmStatic
        fun provideDebugLessonsViewModel(
            fragment: DebugLessonsFragment,
            provider: a_2<DebugLessonsViewModelImpl>
        ): DebugLessonsViewModel =
            ViewModelProvider(fragment,
            ScopedViewModelFactory(provider))[DebugLessonsViewModelImpl::class.java].also { Cb.a_2.b(it) }
    }
}
