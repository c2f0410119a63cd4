/*
 * Turns a DiscountSuccessFragment into its DiscountSuccessFragmentSubcomponentImpl, passing along
 * the root component; no module or other state is involved.
 */
package app.di.subcomponents;

import com.belriria.student.feature.billing.discount_success.DiscountSuccessFragment;

import dagger.android.AndroidInjector;

/**
 * Builds the injector of one DiscountSuccessFragment.
 */
public final class DiscountSuccessFragmentSubcomponentBuilder implements AndroidInjector.Factory {
    private final AppComponent appComponentImpl;

    public DiscountSuccessFragmentSubcomponentBuilder(AppComponent appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override // dagger.android.AndroidInjector.Factory
    public final AndroidInjector create(Object instance) {
        // The cast happens here, so an argument of another type throws ClassCastException at
        // create time, before any injector exists.
        return new DiscountSuccessFragmentSubcomponentImpl(this.appComponentImpl, (DiscountSuccessFragment) instance);
    }
}
