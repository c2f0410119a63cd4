/*
 * Abstract binding for a layout that exposes one LottieAnimationView. The constructor stores it as
 * animationView, reserves no observable fields, and the class declares no binding variables.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;

public abstract class LottieBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final LottieAnimationView animationView;

    public LottieBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, LottieAnimationView lottieAnimationView) {
        super(bindingComponent, view, 0);
        this.animationView = lottieAnimationView;
    }
}
