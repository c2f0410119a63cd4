/*
 * The catalogue and the canned answers live in static fields shared by all instances, so what one
 * test sets stays for later tests until reset(). Play's client answers later and reports
 * SERVICE_DISCONNECTED when not connected. Here each call invokes its listener before returning,
 * whatever the connection state.
 */
package billingstandin;

import android.app.Activity;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.AlternativeBillingOnlyAvailabilityListener;
import com.android.billingclient.api.AlternativeBillingOnlyInformationDialogListener;
import com.android.billingclient.api.AlternativeBillingOnlyReportingDetailsListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingConfigResponseListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ExternalOfferAvailabilityListener;
import com.android.billingclient.api.ExternalOfferInformationDialogListener;
import com.android.billingclient.api.ExternalOfferReportingDetailsListener;
import com.android.billingclient.api.GetBillingConfigParams;
import com.android.billingclient.api.InAppMessageParams;
import com.android.billingclient.api.InAppMessageResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for Google Play's billing service (com.android.billingclient 7.1.1's BillingClient),
 * which can't be reached on this host: the real client finds no Play Store to bind to. It answers
 * as Play does for an account that has bought nothing: setup OK, prices from a small catalogue
 * (base plans only, no trial offers), every purchase flow cancelled by the user, no purchases
 * owned. Only a test's own call to the static setters below makes it answer anything else; reset()
 * restores the unpaid answers.
 */
public final class StandInBillingClient extends BillingClient {

    private static final Map<String, JSONObject> catalogue = new LinkedHashMap<>();
    private static int setupResponseCode;
    private static BillingResult purchaseAnswer;
    private static List<Purchase> purchaseAnswerPurchases;
    private static final List<Purchase> owned = new ArrayList<>();
    private static int launchedFlows;

    static {
        reset();
    }

    private final PurchasesUpdatedListener listener;
    private int connectionState = ConnectionState.DISCONNECTED;

    public StandInBillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** Back to the unpaid store with the default catalogue. */
    public static synchronized void reset() {
        catalogue.clear();
        putSubscription("playstore_01_1_s_001_dif", "P1M", 9_990_000L, "EUR");
        putSubscription("playstore_12_1_s_001", "P1Y", 59_990_000L, "EUR");
        putSubscription("playstore_12_1_s_001_full", "P1Y", 119_880_000L, "EUR");
        putSubscription("playstore_12_1_s_001_per_month", "P1M", 4_990_000L, "EUR");
        putSubscription("playstore_12_1_s_001_discount_20", "P1Y", 47_990_000L, "EUR");
        putSubscription("playstore_family_12_1_s_001", "P1Y", 99_990_000L, "EUR");
        putInApp("playstore_lifetime_001", 199_990_000L, "EUR");
        setupResponseCode = BillingResponseCode.OK;
        purchaseAnswer = result(BillingResponseCode.USER_CANCELED);
        purchaseAnswerPurchases = null;
        owned.clear();
        launchedFlows = 0;
    }

    /** A subscription with one base plan and no other offer (so no free trial). */
    public static synchronized void putSubscription(String productId, String billingPeriod, long priceMicros, String currency) {
        try {
            // formattedPrice is the currency code plus the plain decimal, so 9_990_000 micros
            // gives "EUR 9.99", where Play sends a price formatted for the locale.
            JSONObject phase = new JSONObject()
                    .put("priceAmountMicros", priceMicros)
                    .put("priceCurrencyCode", currency)
                    .put("formattedPrice", currency + " " + priceMicros / 1_000_000.0)
                    .put("billingPeriod", billingPeriod)
                    .put("recurrenceMode", 1)
                    .put("billingCycleCount", 0);
            JSONObject offer = new JSONObject()
                    .put("basePlanId", productId + "-base")
                    .put("offerIdToken", "offer-token-" + productId)
                    .put("pricingPhases", new JSONArray().put(phase))
                    .put("offerTags", new JSONArray());
            catalogue.put(productId, product(productId, ProductType.SUBS)
                    .put("subscriptionOfferDetails", new JSONArray().put(offer)));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized void putInApp(String productId, long priceMicros, String currency) {
        try {
            JSONObject offer = new JSONObject()
                    .put("priceAmountMicros", priceMicros)
                    .put("priceCurrencyCode", currency)
                    .put("formattedPrice", currency + " " + priceMicros / 1_000_000.0);
            catalogue.put(productId, product(productId, ProductType.INAPP).put("oneTimePurchaseOfferDetails", offer));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The code the next setups finish with, e.g. BILLING_UNAVAILABLE. */
    public static synchronized void setSetupResponseCode(int code) {
        setupResponseCode = code;
    }

    /** What onPurchasesUpdated is told after the next purchase flows. */
    public static synchronized void answerPurchasesWith(BillingResult billingResult, List<Purchase> purchases) {
        purchaseAnswer = billingResult;
        purchaseAnswerPurchases = purchases;
    }

    /** A purchase the account owns from now on (queryPurchasesAsync lists it). */
    public static synchronized void addOwnedPurchase(Purchase purchase) {
        owned.add(purchase);
    }

    /** How many purchase flows were opened since the last reset. */
    public static synchronized int launchedFlows() {
        return launchedFlows;
    }

    private static JSONObject product(String productId, String type) throws JSONException {
        return new JSONObject()
                .put("productId", productId)
                .put("type", type)
                .put("title", productId)
                .put("name", productId)
                .put("description", productId)
                .put("skuDetailsToken", "details-token-" + productId);
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    /** ProductDetails has no public constructor; the library builds it from this JSON itself. */
    private static ProductDetails details(JSONObject json) {
        try {
            Constructor<ProductDetails> constructor = ProductDetails.class.getDeclaredConstructor(String.class);
            constructor.setAccessible(true);
            return constructor.newInstance(json.toString());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public int getConnectionState() {
        return connectionState;
    }

    @Override
    public boolean isReady() {
        return connectionState == ConnectionState.CONNECTED;
    }

    @Override
    public void startConnection(BillingClientStateListener stateListener) {
        int code;
        synchronized (StandInBillingClient.class) {
            code = setupResponseCode;
        }
        // Play's client binds to its service and reports setup later; here setup finishes at once
        // with the code last set.
        connectionState = code == BillingResponseCode.OK ? ConnectionState.CONNECTED : ConnectionState.DISCONNECTED;
        stateListener.onBillingSetupFinished(result(code));
    }

    @Override
    public void endConnection() {
        connectionState = ConnectionState.CLOSED;
    }

    @Override
    public BillingResult isFeatureSupported(String feature) {
        // Every feature is reported unsupported, SUBSCRIPTIONS included, which Play reports as OK
        // on devices that support it.
        return result(BillingResponseCode.FEATURE_NOT_SUPPORTED);
    }

    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // No purchase screen is shown and params are ignored. The listener hears the preset
        // answer, USER_CANCELED after reset(), before OK is returned, where Play calls it only
        // after the user acts.
        BillingResult answer;
        List<Purchase> purchases;
        synchronized (StandInBillingClient.class) {
            launchedFlows++;
            answer = purchaseAnswer;
            purchases = purchaseAnswerPurchases;
        }
        // The flow opens; the user's answer comes through the purchases listener.
        listener.onPurchasesUpdated(answer, purchases);
        return result(BillingResponseCode.OK);
    }

    @Override
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener detailsListener) {
        List<ProductDetails> found = new ArrayList<>();
        synchronized (StandInBillingClient.class) {
            // 7.1.1 keeps the asked products under generated names: zza() the list, and on each
            // product zza() its id and zzb() its type.
            for (Object item : params.zza()) {
                QueryProductDetailsParams.Product asked = (QueryProductDetailsParams.Product) item;
                JSONObject json = catalogue.get(asked.zza());
                if (json != null && json.optString("type").equals(asked.zzb())) {
                    found.add(details(json));
                }
            }
        }
        detailsListener.onProductDetailsResponse(result(BillingResponseCode.OK), found);
    }

    @Override
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener purchasesListener) {
        queryPurchasesAsync(params.zza(), purchasesListener);
    }

    @Override
    public void queryPurchasesAsync(String productType, PurchasesResponseListener purchasesListener) {
        List<Purchase> found = new ArrayList<>();
        synchronized (StandInBillingClient.class) {
            for (Purchase purchase : owned) {
                JSONObject json = catalogue.get(purchase.getProducts().get(0));
                if (json != null && json.optString("type").equals(productType)) {
                    found.add(purchase);
                }
            }
        }
        purchasesListener.onQueryPurchasesResponse(result(BillingResponseCode.OK), found);
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener ackListener) {
        ackListener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK));
    }

    @Override
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
        // Any token consumes with OK and the purchase stays in owned, so queryPurchasesAsync keeps
        // listing it; Play drops a consumed purchase from those owned.
        consumeListener.onConsumeResponse(result(BillingResponseCode.OK), params.getPurchaseToken());
    }

    @Override
    public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams params, PurchaseHistoryResponseListener historyListener) {
        // History is always empty, even with owned purchases, which Play's history would include.
        historyListener.onPurchaseHistoryResponse(result(BillingResponseCode.OK), Collections.emptyList());
    }

    @Override
    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener historyListener) {
        historyListener.onPurchaseHistoryResponse(result(BillingResponseCode.OK), Collections.emptyList());
    }

    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener skuListener) {
        skuListener.onSkuDetailsResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED), null);
    }

    @Override
    public BillingResult showAlternativeBillingOnlyInformationDialog(Activity activity, AlternativeBillingOnlyInformationDialogListener l) {
        return result(BillingResponseCode.FEATURE_NOT_SUPPORTED);
    }

    @Override
    public BillingResult showExternalOfferInformationDialog(Activity activity, ExternalOfferInformationDialogListener l) {
        return result(BillingResponseCode.FEATURE_NOT_SUPPORTED);
    }

    @Override
    public BillingResult showInAppMessages(Activity activity, InAppMessageParams params, InAppMessageResponseListener l) {
        return result(BillingResponseCode.FEATURE_NOT_SUPPORTED);
    }

    @Override
    public void createAlternativeBillingOnlyReportingDetailsAsync(AlternativeBillingOnlyReportingDetailsListener l) {
        l.onAlternativeBillingOnlyTokenResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED), null);
    }

    @Override
    public void createExternalOfferReportingDetailsAsync(ExternalOfferReportingDetailsListener l) {
        l.onExternalOfferReportingDetailsResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED), null);
    }

    @Override
    public void getBillingConfigAsync(GetBillingConfigParams params, BillingConfigResponseListener l) {
        l.onBillingConfigResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED), null);
    }

    @Override
    public void isAlternativeBillingOnlyAvailableAsync(AlternativeBillingOnlyAvailabilityListener l) {
        l.onAlternativeBillingOnlyAvailabilityResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED));
    }

    @Override
    public void isExternalOfferAvailableAsync(ExternalOfferAvailabilityListener l) {
        l.onExternalOfferAvailabilityResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED));
    }
}
