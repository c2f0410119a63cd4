/*
 * Holds the coupon's interval text view and the Product it is worded from, set through the
 * abstract setProduct that a concrete subclass implements.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belriria.student.model.billing.Product;

/**
 * Base of the discount_coupon binding: the interval text, worded from the bound product.
 */
public abstract class DiscountCouponBinding extends ViewDataBinding {
    @NonNull
    public final TextView intervalText;
    @Bindable
    protected Product mProduct;

    protected DiscountCouponBinding(DataBindingComponent _bindingComponent, View _root, TextView intervalText) {
        // No observable local fields are tracked.
        super(_bindingComponent, _root, 0);
        this.intervalText = intervalText;
    }

    public abstract void setProduct(@Nullable Product product);

    @Nullable
    public Product getProduct() {
        // Returns the stored product, which is null by default.
        return mProduct;
    }
}
