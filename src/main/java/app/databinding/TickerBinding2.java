/*
 * Abstract binding for a card that holds an included LoadingButtonBinding as headerView, a
 * divider, a count TextView, a ticker view and a Lottie animation view. It also has a
 * PracticeExpressionsView model variable. The constructor stores each view in its field by
 * position and reserves three observable-field slots. setModel is declared for subclasses to
 * implement.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.robinhood.ticker.TickerView;

import app.practice.coroutines.PracticeExpressionsView;

public abstract class TickerBinding2 extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final LottieAnimationView animationView;
    @NonNull
    public final ConstraintLayout card;
    @NonNull
    public final TextView countText;
    @NonNull
    public final View divider;
    @NonNull
    public final LoadingButtonBinding headerView;
    public PracticeExpressionsView model;
    @NonNull
    public final TickerView tickerView;

    /**
     * view is the root and view2 the divider. Both are plain Views, so only their order separates
     * them.
     */
    public TickerBinding2(androidx.databinding.DataBindingComponent bindingComponent, View view, LoadingButtonBinding loadingButtonBinding, View view2, TextView textView, ConstraintLayout constraintLayout, TickerView tickerView2, LottieAnimationView lottieAnimationView) {
        super(bindingComponent, view, 3);
        this.headerView = loadingButtonBinding;
        this.divider = view2;
        this.countText = textView;
        this.card = constraintLayout;
        this.tickerView = tickerView2;
        this.animationView = lottieAnimationView;
    }

    public abstract void setModel(PracticeExpressionsView practiceExpressionsView);
}
