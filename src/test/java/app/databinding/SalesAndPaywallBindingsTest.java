/*
 * Inflates the sales and paywall layouts through DataBindingUtil and checks that the expected
 * binding classes come back, bind fully and show the right text. A shared helper inflates each
 * layout, flushes its bindings and asserts that nothing is left pending before a test inspects
 * views. Two tests then set a product or a view model and flush again. The fine-print test builds
 * its view model as a dynamic proxy whose getters return test-owned state flows. It then advances
 * the main looper so an animation end action can run.
 */
package app.databinding;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.belriria.student.R;
import app.billing2.PurchaseViewModel;
import android.view.View;
import java.lang.reflect.Proxy;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import com.belriria.student.model.billing.Product;
import app.billing.model.ProductType;

/** The mapper builds the bindings of the sales and paywall layouts, and they bind without errors. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SalesAndPaywallBindingsTest {

    /**
     * The return type is inferred from the assignment at each call site, so a layout that maps to
     * a different binding class fails there with ClassCastException. Bindings are flushed before
     * any variable is set, so every layout must bind with null variables.
     */
    private <T extends ViewDataBinding> T inflate(int layout) {
        T binding = DataBindingUtil.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()), layout, null, false);
        binding.executePendingBindings();
        assertFalse(binding.hasPendingBindings());
        return binding;
    }

    @Test
    public void footerSalesCard() {
        ImageCardBinding binding = inflate(R.layout.footer_sales_card);
        // The root being the direct parent shows that firstView sits at the top level of the
        // layout rather than inside a nested group.
        assertSame(binding.getRoot(), binding.firstView.getParent());
    }

    @Test
    public void headerSalesCard() {
        HeaderCardBinding binding = inflate(R.layout.header_sales_card);
        assertSame(binding.getRoot(), binding.headerDivider.getParent());
    }

    @Test
    public void discountCouponWordsTheIntervalOfTheProduct() {
        ProductIntervalBinding binding = inflate(R.layout.discount_coupon);
        // The expected text below depends on these positional arguments, so changing any of them
        // may change the wording.
        binding.setProduct(new Product("k", "p3", "Pro", true, 1, "", "store.p3", 3, "", true, false,
                ProductType.SUBSCRIPTION, 0L, "", "EUR", 20, null, null, null, null, null, false));
        binding.executePendingBindings();
        assertEquals("20% off for 3 months", binding.intervalText.getText().toString());
    }

    @Test
    public void paywallTrialExplainerFillsItsFourSteps() {
        PaywallTrialStepsBinding binding = inflate(R.layout.paywall_trial_explainer_view);
        assertEquals("Today", binding.firstStep.rightLabel.getText().toString());
        assertEquals("In 5 days", binding.secondStep.rightLabel.getText().toString());
        assertEquals("In 7 days", binding.thirdStep.rightLabel.getText().toString());
        assertEquals("After the trial", binding.fourthStep.rightLabel.getText().toString());
        assertEquals("Your free trial ends.", binding.thirdStep.leftLabel.getText().toString());
    }

    @Test
    public void finePrintShowsTheRenewalTextAndTheNotesOfThePackage() {
        MutableStateFlow<String> subtitle = StateFlowKt.MutableStateFlow("Renews at 9.99 a month");
        MutableStateFlow<Boolean> cancelAnytime = StateFlowKt.MutableStateFlow(true);
        MutableStateFlow<Boolean> loaded = StateFlowKt.MutableStateFlow(true);
        MutableStateFlow<Boolean> trial = StateFlowKt.MutableStateFlow(false);
        MutableStateFlow<Boolean> renewal = StateFlowKt.MutableStateFlow(true);
        // Only the five listed getters answer with flows, and each returns the same flow instance
        // on every call. Every other method returns null, which works only for object return
        // types, because a proxy that returns null for a primitive throws NullPointerException.
        PurchaseViewModel viewModel = (PurchaseViewModel) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {PurchaseViewModel.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getSubtitle": return subtitle;
                        case "isTrialAvailable": return cancelAnytime;
                        case "isPremium": return loaded;
                        case "isEnabled": return trial;
                        case "isVisible": return renewal;
                        default: return null;
                    }
                });
        StatsItemBinding binding = inflate(R.layout.paywall_fine_print_view);
        binding.setViewModel(viewModel);
        binding.executePendingBindings();
        // The child indices assume this order in the layout: the trial note at index 1 and the
        // renewal text at index 2.
        android.view.ViewGroup root = (android.view.ViewGroup) binding.getRoot();
        assertEquals(View.VISIBLE, root.getChildAt(0).getVisibility());
        // The trial note fades out; its end action hides it.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.GONE, root.getChildAt(1).getVisibility());
        android.widget.TextView renewalText = (android.widget.TextView) root.getChildAt(2);
        assertEquals("Renews at 9.99 a month", renewalText.getText().toString());
        assertEquals(View.VISIBLE, renewalText.getVisibility());
    }

    @Test
    public void otherPackagesSheetInflatesWithItsButtonAndFinePrint() {
        PaywallBindingImpl binding = inflate(R.layout.fragment_other_packages);
        // assertSame on the classes requires these exact binding classes, so a subclass or another
        // implementation for the footer or header fails.
        assertSame(StatsItemBinding.class, binding.footer.getClass());
        assertSame(StyledButtonBinding.class, binding.header.getClass());
    }
}
