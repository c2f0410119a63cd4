/*
 * Sets a DiscountSuccessFragment's fields from the root, adding its own purchase view model
 * through ViewModelProvider and a shared view model read from the hosting ShopActivity. The
 * purchase provider is made once in the constructor. It is consulted only when the fragment's
 * store holds no PurchaseViewModelImpl yet.
 */
package app.di.subcomponents;

import androidx.lifecycle.ViewModelProvider;
import app.di.ScopedViewModelFactory;
import com.belriria.student.feature.billing.discount_success.DiscountSuccessFragment;
import com.belriria.student.feature.billing.parent.ShopActivity;

import dagger.android.AndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import javax.inject.Provider;
import purchase.PurchaseViewModelImpl;

/**
 * Injector for one DiscountSuccessFragment: its purchase view model is kept in the fragment's
 * store; the shared view model is the shop activity's.
 */
public final class DiscountSuccessFragmentSubcomponentImpl implements AndroidInjector {
    private final AppComponent appComponentImpl;
    private final DiscountSuccessFragment instance2;
    public final Provider<PurchaseViewModelImpl> purchaseViewModelProvider;

    public DiscountSuccessFragmentSubcomponentImpl(AppComponent appComponentImpl, DiscountSuccessFragment instance2) {
        this.appComponentImpl = appComponentImpl;
        this.instance2 = instance2;
        // The lambda reads the crash reporter, user repository and product repository providers
        // only when invoked, and builds a new PurchaseViewModelImpl each time.
        this.purchaseViewModelProvider = () -> new PurchaseViewModelImpl(
                appComponentImpl.crashReporter.get(), appComponentImpl.userRepository.get(), appComponentImpl.getProductRepository().get());
    }

    @Override // dagger.android.AndroidInjector
    public final void inject(Object instance) {
        DiscountSuccessFragment fragment = (DiscountSuccessFragment) instance;
        DaggerFragment_MembersInjector.injectAndroidInjector(fragment, this.appComponentImpl.fragmentInjector());
        fragment.viewModelFactory = this.appComponentImpl.viewModelFactoryProvider.get();
        fragment.navigator = this.appComponentImpl.navigatorProvider.get();
        // ViewModelProvider returns the PurchaseViewModelImpl already in instance2's store if
        // present, so the provider runs at most once per store.
        fragment.setViewModel(new ViewModelProvider(this.instance2, new ScopedViewModelFactory<>(this.purchaseViewModelProvider)).get(PurchaseViewModelImpl.class));
        // requireActivity throws IllegalStateException if the fragment is not attached, and the
        // cast throws ClassCastException unless the host is a ShopActivity.
        fragment.sharedViewModel = ((ShopActivity) this.instance2.requireActivity()).viewModel;
    }
}
