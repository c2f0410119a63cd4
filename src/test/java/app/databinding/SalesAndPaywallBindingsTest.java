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
import com.belriria.student.model.billing.Product;
import app.billing.model.ProductType;

/** The mapper builds the bindings of the sales and paywall layouts, and they bind without errors. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SalesAndPaywallBindingsTest {

    private <T extends ViewDataBinding> T inflate(int layout) {
        T binding = DataBindingUtil.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()), layout, null, false);
        binding.executePendingBindings();
        assertFalse(binding.hasPendingBindings());
        return binding;
    }

    @Test
    public void footerSalesCard() {
        ImageCardBinding binding = inflate(R.layout.footer_sales_card);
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
}
