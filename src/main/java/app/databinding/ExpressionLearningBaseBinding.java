package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.expression.item.ExpressionItemPresenter;

/**
 * Base for fragment_expression: one expression with its translation and learning status, its
 * audio player and the favourite button. Three observable local fields (the audio player, the
 * expression flow and the favourite button).
 */
public abstract class ExpressionLearningBaseBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final AudioPlayerViewBinding audioPlayerView;
    @NonNull
    public final TextView expressionView;
    @NonNull
    public final ButtonBinding favouriteView;
    @NonNull
    public final View statusView;
    @NonNull
    public final TextView translatedView;

    @Nullable
    protected ExpressionItemPresenter expressionViewModel;

    protected ExpressionLearningBaseBinding(DataBindingComponent _bindingComponent, View _root, FrameLayout container,
            AudioPlayerViewBinding audioPlayerView, TextView expressionView, ButtonBinding favouriteView, View statusView,
            TextView translatedView) {
        super(_bindingComponent, _root, 3);
        this.container = container;
        this.audioPlayerView = audioPlayerView;
        this.expressionView = expressionView;
        this.favouriteView = favouriteView;
        this.statusView = statusView;
        this.translatedView = translatedView;
    }

    public abstract void setExpressionViewModel(@Nullable ExpressionItemPresenter expressionViewModel);
}
