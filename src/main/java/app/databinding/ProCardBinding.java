/*
 * Shows a user's plan name and its expiration date in two text views; the user is set only through
 * setUser, which sets bit 0x1 and requests a rebind. executeBindings walks from the user to the
 * subscription payment to the product, stopping at the first null, and writes both texts whenever
 * either bit is set. No observable is registered, so later changes inside the User object show up
 * only after setUser or invalidateAll.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import adapters.BindingAdapters;
import com.belriria.student.model.billing.Product;
import com.belriria.student.model.user.Payment;
import com.belriria.student.model.user.User;

/**
 * The Pro card of the Pro details screen: the plan the user pays for and when it runs out.
 * Dirty bits: 0x1 user, 0x2 full rebind.
 */
public final class ProCardBinding extends ViewDataBinding {
    @NonNull
    public final TextView planText;
    @NonNull
    public final TextView expirationText;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private User user;
    private long mDirtyFlags = -1;

    public ProCardBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots with no include or id table: the root at 0 and the two bound texts at 1 and
        // 2, found by their binding tags.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private ProCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: the user is a plain variable, not an observed one.
        super(bindingComponent, root, 0);
        this.planText = (TextView) bindings[1];
        this.planText.setTag(null);
        this.expirationText = (TextView) bindings[2];
        this.expirationText.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The -1 from the field initializer is replaced by the full-rebind bit, and the first pass
        // fills both texts.
        invalidateAll();
    }

    public void setUser(@Nullable User user) {
        this.user = user;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public User getUser() {
        return user;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is recognised, so generic setVariable calls leave the user unset; only
        // setUser sets it.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        User user = this.user;
        // Mask 0x3 means the user changed or a full rebind is due, and both cases are handled
        // alike. Example: a user without a payment gives a null plan text and passes a null date
        // to setOptionalText.
        if ((dirtyFlags & 0x3L) != 0) {
            Payment payment = user != null ? user.getSubscriptionState().getPayment() : null;
            Product product = payment != null ? payment.getProduct() : null;
            TextViewBindingAdapter.setText(planText, product != null ? product.getName() : null);
            // Without an end date (a lifetime plan) the line is hidden.
            BindingAdapters.setOptionalText(expirationText, payment != null ? payment.getExpirationDate() : null);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replacing the flags instead of OR-ing loses no work, because both bits run the same
            // block.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
