/*
 * Holds typed references to the views of a shimmer card layout and two nullable Boolean variables;
 * the setters are left to a concrete subclass, and the getters here read back the stored fields.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Base of the lesson card shimmer (item_lesson_shimmer): content views, the placeholders shown
 * instead of them, four guidelines and the shimmer layout. contentVisible picks content or
 * placeholders; shimmerActive runs the shimmer.
 */
public abstract class PaywallCtaBinding extends ViewDataBinding {
    @NonNull
    public final View barcodeView;
    @NonNull
    public final View promoText;
    @NonNull
    public final View shimmerImage;
    @NonNull
    public final View shimmerText;
    @NonNull
    public final View guidelineLeft;
    @NonNull
    public final View guidelineRight;
    @NonNull
    public final View guidelineTop;
    @NonNull
    public final View guidelineBottom;
    @NonNull
    public final ShimmerFrameLayout shimmerLayout;
    /**
     * Boolean rather than boolean, so null can stand for "not set", and getContentVisible hands
     * that null back unchanged.
     */
    @Bindable
    protected Boolean contentVisible;
    @Bindable
    protected Boolean shimmerActive;

    /**
     * The root comes first and the binding component tenth. The eight View arguments share one
     * type, so passing them in another order still compiles but assigns the wrong views to the
     * fields.
     */
    protected PaywallCtaBinding(View _root, View barcodeView, View promoText, View shimmerImage, View shimmerText,
            View guidelineLeft, View guidelineRight, View guidelineTop, View guidelineBottom,
            DataBindingComponent _bindingComponent, ShimmerFrameLayout shimmerLayout) {
        // Zero local field slots, so neither variable is registered for change callbacks in this
        // binding.
        super(_bindingComponent, _root, 0);
        this.barcodeView = barcodeView;
        this.promoText = promoText;
        this.shimmerImage = shimmerImage;
        this.shimmerText = shimmerText;
        this.guidelineLeft = guidelineLeft;
        this.guidelineRight = guidelineRight;
        this.guidelineTop = guidelineTop;
        this.guidelineBottom = guidelineBottom;
        this.shimmerLayout = shimmerLayout;
    }

    /**
     * Abstract, so the subclass decides how a new value is stored and rebound. It accepts null, as
     * does setShimmerActive.
     */
    public abstract void setContentVisible(@Nullable Boolean contentVisible);

    public abstract void setShimmerActive(@Nullable Boolean shimmerActive);

    @Nullable
    public Boolean getContentVisible() {
        return contentVisible;
    }

    @Nullable
    public Boolean getShimmerActive() {
        return shimmerActive;
    }
}
