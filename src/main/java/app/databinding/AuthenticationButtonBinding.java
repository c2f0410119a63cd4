package app.databinding;

import common.AuthButtonState;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import button.DktButtonStyle;
import kotlin.jvm.functions.Function0;

/**
 * Base for authentication_button: the DKT (KRÉTA) login button, a label on a styled frame.
 * Zero observable local fields.
 */
public abstract class AuthenticationButtonBinding extends ViewDataBinding {
    @NonNull
    public final TextView labelView;

    // Variables of the layout: isEnabled, isLoading, style, action.
    @Nullable
    protected Boolean enabled;
    @Nullable
    protected Boolean loading;
    @Nullable
    protected DktButtonStyle style;
    @Nullable
    protected Function0<?> action;

    protected AuthenticationButtonBinding(DataBindingComponent _bindingComponent, View _root, TextView labelView) {
        super(_bindingComponent, _root, 0);
        this.labelView = labelView;
    }

    public abstract void setIsEnabled(@Nullable Boolean isEnabled);

    public abstract void setIsLoading(@Nullable Boolean isLoading);

    public abstract void setStyle(@Nullable DktButtonStyle style);

    public abstract void setAction(@Nullable Function0<?> action);

    // The login sheet's rows (item_authentication_button) drive the same button by its state.
    public void setLoading(boolean isLoading) {
        setIsLoading(isLoading);
    }

    public void setSecondary(@Nullable Boolean isSecondary) {
        setStyle(Boolean.TRUE.equals(isSecondary) ? DktButtonStyle.DKT_SECONDARY : DktButtonStyle.DKT_PRIMARY);
    }

    /** The provider's label; with no state the layout's own label stays. */
    public void setButtonState(@Nullable AuthButtonState state) {
        if (state != null) {
            labelView.setText(state.getLabel());
            setIsEnabled(true);
            // The button takes the touch: it hands the click on to its row.
            setAction(() -> ((View) getRoot().getParent()).performClick());
        }
    }
}
