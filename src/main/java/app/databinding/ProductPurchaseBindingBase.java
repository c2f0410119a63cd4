/*
 * Gives typed access to a purchase result layout's container, close button, discount text and two
 * includes, and holds the view model whose setter a subclass supplies.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import purchase.PurchaseViewModel;

/**
 * Base for fragment_discount_success: the discounted product's coupon, its discount text and the
 * continue button. Three observable local fields (both included layouts and the product flow).
 */
public abstract class ProductPurchaseBindingBase extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout buttonContainer;
    @NonNull
    public final LoadingButtonBinding loadingButton;
    @NonNull
    public final DiscountCouponBinding discountCoupon;
    @NonNull
    public final TextView discountText;
    @NonNull
    public final View closeButton;

    /**
     * Null until a subclass stores one; getViewModel returns it as stored, null included.
     */
    @Nullable
    protected PurchaseViewModel viewModel;

    /**
     * The parameters follow this fixed order. closeButton is a plain View, so any view passed in
     * that place compiles.
     */
    protected ProductPurchaseBindingBase(DataBindingComponent _bindingComponent, View _root, ConstraintLayout buttonContainer,
            LoadingButtonBinding loadingButton, DiscountCouponBinding discountCoupon, TextView discountText, View closeButton) {
        // Three local field slots, so any slot id a subclass registers must lie between 0 and 2.
        super(_bindingComponent, _root, 3);
        this.buttonContainer = buttonContainer;
        this.loadingButton = loadingButton;
        this.discountCoupon = discountCoupon;
        this.discountText = discountText;
        this.closeButton = closeButton;
    }

    public abstract void setViewModel(@Nullable PurchaseViewModel viewModel);

    @Nullable
    public PurchaseViewModel getViewModel() {
        return viewModel;
    }
}
