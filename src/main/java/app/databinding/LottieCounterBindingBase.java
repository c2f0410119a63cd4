/*
 * Abstract base for the user info header. It holds the level text, the nested image-with-shimmer
 * binding and the progress animation, plus the bindable maxValue, value and enabled fields that a
 * concrete subclass stores through its three setters. The super constructor reserves one observed
 * local field slot. No getters are declared, so only subclasses read the stored values.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Base of the user_info_header binding (LottieCounterBinding): the level number, the avatar image
 * with its shimmer and the level progress animation.
 */
public abstract class LottieCounterBindingBase extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView countText;
    @NonNull
    public final ImageWithShimmerBinding imageWithShimmer;
    @NonNull
    public final LottieAnimationView progressBar;
    /**
     * These are boxed types, so null is a legal value; each field stays null until its setter
     * runs.
     */
    @Bindable
    protected Integer maxValue;
    @Bindable
    protected Integer value;
    @Bindable
    protected Boolean enabled;

    protected LottieCounterBindingBase(DataBindingComponent _bindingComponent, View _root,
            ConstraintLayout rootLayout, TextView countText, ImageWithShimmerBinding imageWithShimmer,
            LottieAnimationView progressBar) {
        super(_bindingComponent, _root, 1);
        this.rootLayout = rootLayout;
        this.countText = countText;
        this.imageWithShimmer = imageWithShimmer;
        this.progressBar = progressBar;
    }

    public abstract void setMaxValue(@Nullable Integer maxValue);

    public abstract void setValue(@Nullable Integer value);

    public abstract void setEnabled(@Nullable Boolean enabled);
}
