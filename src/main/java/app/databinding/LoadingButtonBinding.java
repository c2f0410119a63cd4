package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;

import button.ButtonStyle;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Base for loading_button: a label, a shimmer for the gold style and a progress animation.
 * Zero observable local fields.
 */
public abstract class LoadingButtonBinding extends ViewDataBinding {
    @NonNull
    public final TextView labelView;
    @NonNull
    public final ShimmerFrameLayout shimmerView;
    @NonNull
    public final LottieAnimationView lottieView;

    // Variables of the layout: isEnabled, isLoading, text, onClick, style.
    @Nullable
    protected Boolean selected;
    @Nullable
    protected Boolean enabled;
    @Nullable
    protected String title;
    @Nullable
    protected Function0<Unit> onRetry;
    @Nullable
    protected ButtonStyle style;

    protected LoadingButtonBinding(DataBindingComponent _bindingComponent, View _root, TextView labelView,
            ShimmerFrameLayout shimmerView, LottieAnimationView lottieView) {
        super(_bindingComponent, _root, 0);
        this.labelView = labelView;
        this.shimmerView = shimmerView;
        this.lottieView = lottieView;
    }

    /** The timer gift's name for the label. */
    public TextView getButtonLabel() {
        return labelView;
    }

    public abstract void setIsEnabled(@Nullable Boolean isEnabled);

    public abstract void setIsLoading(@Nullable Boolean isLoading);

    public abstract void setText(@Nullable String text);

    public abstract void setOnClick(@Nullable Function0<Unit> onClick);

    public abstract void setStyle(@Nullable ButtonStyle style);
}
