/*
 * Provides the drop-down notification view model for the lesson summary fragment. The fragment
 * comes from an instance factory. A ViewModelProvider owned by the fragment returns the stored
 * DropDownNotificationViewModelImpl, or creates one through ScopedViewModelFactory built from the
 * ProfileDependencies value. The null check turns a missing result into an exception.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import com.belriria.student.feature.dashboard.learning.lesson.lesson_summary.LessonResultSummaryFragment
import app.dropdown.DropDownNotificationViewModel
import app.dropdown.DropDownNotificationViewModelImpl
import app.dropdown.ProfileDependencies
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import dagger.internal.Preconditions

class DrariNexViewModelFactory(
    private val fragmentProvider: InstanceFactory<LessonResultSummaryFragment>,
    private val providerProvider: ProfileDependencies
) : Factory<DropDownNotificationViewModel> {
    override fun get(): DropDownNotificationViewModel {
        val fragment = fragmentProvider.get()
        val viewModel: DropDownNotificationViewModel = ViewModelProvider(fragment,
                ScopedViewModelFactory(providerProvider)).get(DropDownNotificationViewModelImpl::class.java)
        Preconditions.checkNotNullFromProvides(viewModel)
        return viewModel
    }
}
