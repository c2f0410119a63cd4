/*
 * Holds the paywall review row's two text views and the PaywallReview they show; no setter is
 * declared here.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import paywall.PaywallReview;

/**
 * Base of the paywall review row: the review text, the reviewer's name and the bound review.
 */
public abstract class CounterBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView reviewTextView;
    @NonNull
    public final TextView reviewerView;
    @Bindable
    protected PaywallReview review;

    /**
     * Public, unlike the constructors of the other bases; it tracks no observable fields.
     */
    public CounterBindingBase(DataBindingComponent _bindingComponent, View _root, TextView reviewTextView, TextView reviewerView) {
        super(_bindingComponent, _root, 0);
        this.reviewTextView = reviewTextView;
        this.reviewerView = reviewerView;
    }

    /**
     * Returns the stored review, which is null by default.
     */
    public PaywallReview getReview() {
        return review;
    }
}
