/*
 * Callback that takes a BaseViewModel.TaskBuilder and registers a task named verifyProduct. The
 * task's PurchaseRetryLauncher is built from the stored shop view model and purchase, and the
 * callback returns Unit.
 */
package app.ui.callbacks;

import app.base.BaseViewModel;
import purchase.PurchaseDetails;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class VerifyProductLambda implements Function1 {
    /**
     * Both fields are captured once at construction and handed to a new launcher on every invoke.
     */
    public final ShopViewModel2 billingViewModel;
    public final PurchaseDetails product;

    public VerifyProductLambda(ShopViewModel2 billingViewModel, PurchaseDetails product) {
        this.billingViewModel = billingViewModel;
        this.product = product;
    }

    @Override
    public final Object invoke(Object o) {
        ((BaseViewModel.TaskBuilder) o).launch("verifyProduct",
                new VerifyProductRoutine.PurchaseRetryLauncher(billingViewModel, product, null));
        return Unit.INSTANCE;
    }
}
