package billingstandin;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PurchasesUpdatedListener;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Under Robolectric, hands the app the Play billing stand-in (StandInBillingClient) where it
 * builds its BillingClient; the builder's other settings are kept as the library keeps them.
 * Registered for every test in robolectric.properties.
 */
@Implements(BillingClient.Builder.class)
public class BillingClientBuilderShadow {

    @RealObject
    private BillingClient.Builder realBuilder;

    private PurchasesUpdatedListener listener;

    @Implementation
    protected BillingClient.Builder setListener(PurchasesUpdatedListener listener) {
        this.listener = listener;
        return realBuilder;
    }

    @Implementation
    protected BillingClient build() {
        return new StandInBillingClient(listener);
    }
}
