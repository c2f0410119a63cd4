/*
 * Supplies a SalesFragment with its dependencies. One SalesPresenter is created from billing,
 * product, purchase and notification dependencies when the subcomponent is constructed. Each
 * inject call then sets the fragment's Android injector and shared providers, a sales view model
 * that SalesViewModelFactory builds from that presenter, and a Glide request manager.
 */
package app.di.subcomponents

import app.billing.sales.SalesPresenter
import app.di.GlideRequestManagerFactory
import app.di.ImageLoaderModule
import app.di.SalesModule
import app.di.SalesViewModelFactory
import dagger.internal.Preconditions as FragmentChecks
import com.belriria.student.feature.billing.sales.SalesFragment
import dagger.android.AndroidInjector

class SalesSubcomponent(
    private val appComponentImpl: AppComponent,
    private val salesModule: SalesModule,
    private val imageLoaderModule: ImageLoaderModule,
    private val fragment: SalesFragment,
) : AndroidInjector<Any> {
    private val salesFragmentSubcomponentImpl = this

    /**
     * Created once per subcomponent and handed to createSalesViewModel on every inject, so every
     * call receives this same instance.
     */
    val presenterFactory: SalesPresenter = SalesPresenter(
        appComponentImpl.crashReporter,
        appComponentImpl.userRepository,
        appComponentImpl.productRepository,
        appComponentImpl.purchaseManager,
        appComponentImpl.notificationRepository,
        appComponentImpl.coroutineScope,
        appComponentImpl.stringResourceFactory,
        appComponentImpl.billingInfoModule,
        appComponentImpl.settingsStore,
        appComponentImpl.vibrator
    )

    override fun inject(target: Any) {
        val salesFragment = target as SalesFragment
        dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(salesFragment, appComponentImpl.fragmentInjector())
        salesFragment.viewModelFactory = appComponentImpl.viewModelFactoryProvider.get()
        salesFragment.navigator = appComponentImpl.navigatorProvider.get()
        salesFragment.viewModel = SalesViewModelFactory.createSalesViewModel(
            salesModule,
            fragment,
            presenterFactory
        )
        // checkNotNull is Dagger's Preconditions under a local alias. It throws
        // NullPointerException on null before the request manager is built.
        FragmentChecks.checkNotNull(fragment)
        salesFragment.requestManager = GlideRequestManagerFactory.provideGlideRequestManager(
            imageLoaderModule,
            fragment
        )
    }
}
