package app.di

import androidx.lifecycle.ViewModelProvider
import app.dashboard.DashboardViewModel
import app.dashboard.DashboardViewModelImpl
import com.belriria.student.feature.dashboard.DashboardActivity
import javax.inject.Provider

object DashboardActivityViewModelFactory {
    /**
     * Activity-scoped: the instance is kept in the activity's ViewModelStore, so a recreated
     * activity gets the same view model back.
     */
    @JvmStatic
    fun provideViewModel(activity: DashboardActivity, provider: Provider<DashboardViewModelImpl>): DashboardViewModel =
        ViewModelProvider(activity, ScopedViewModelFactory(provider)).get(DashboardViewModelImpl::class.java)
}
