package app.di.subcomponents

import app.billing.sales.SalesPresenter
import app.di.GlideRequestManagerFactory
import app.di.ImageLoaderModule
import app.di.SalesModule
import app.di.SalesViewModelFactory
import checks.FragmentChecks
import com.belriria.student.feature.billing.sales.SalesFragment
import dagger.android.AndroidInjector

/**
 * Injector for one SalesFragment; presenterFactory is created once and reused across inject calls.
 */
class SalesSubcomponent(
    private val appComponentImpl: AppComponent,
    private val salesModule: SalesModule,
    private val imageLoaderModule: ImageLoaderModule,
    private val fragment: SalesFragment,
) : AndroidInjector<Any> {
    private val salesFragmentSubcomponentImpl = this

    /**
     * Holds a SalesPresenter, not a factory, despite its name; it is built at construction and
     * handed to SalesViewModelFactory on every inject.
     */
    val presenterFactory: SalesPresenter = SalesPresenter(
        appComponentImpl.eventTrackerProvider,
        appComponentImpl.errorHandlerProvider,
        appComponentImpl.billingClientProvider,
        appComponentImpl.purchaseRepositoryProvider,
        appComponentImpl.subscriptionRepositoryProvider,
        appComponentImpl.applicationScopeProvider,
        appComponentImpl.salesConfigProvider,
        appComponentImpl.productListProvider,
        appComponentImpl.analyticsProvider,
        appComponentImpl.sessionManagerProvider
    )

    /**
     * target must be a SalesFragment or the cast throws ClassCastException.
     */
    override fun inject(target: Any) {
        val salesFragment = target as SalesFragment
        salesFragment.androidInjector = appComponentImpl.fragmentInjector()
        salesFragment.snackbarManager = appComponentImpl.snackbarManagerProvider.get()
        salesFragment.dialogManager = appComponentImpl.dialogManagerProvider.get()
        salesFragment.viewModel = SalesViewModelFactory.createSalesViewModel(
            salesModule,
            fragment,
            presenterFactory
        )
        // Runs on fragment before the Glide request manager factory receives it.
        FragmentChecks.checkNotNull(fragment)
        salesFragment.requestManager = GlideRequestManagerFactory.provideGlideRequestManager(
            imageLoaderModule,
            fragment
        )
    }
}
