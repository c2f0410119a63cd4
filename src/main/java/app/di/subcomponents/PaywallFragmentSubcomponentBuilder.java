/*
 * Turns a PaywallFragment into a new PaywallFragmentSubcomponent on each create call, giving it a
 * fresh PaywallModule and the shared app component.
 */
package app.di.subcomponents;

import app.di.PaywallModule;

import com.belriria.student.feature.billing.paywall.PaywallFragment;

import dagger.android.AndroidInjector;

public final class PaywallFragmentSubcomponentBuilder implements AndroidInjector.Factory {
    private final AppComponent appComponentImpl;

    public PaywallFragmentSubcomponentBuilder(AppComponent appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object arg0) {
        // A non-PaywallFragment argument fails the cast with ClassCastException.
        return new PaywallFragmentSubcomponent(appComponentImpl, new PaywallModule(), (PaywallFragment) arg0);
    }
}
