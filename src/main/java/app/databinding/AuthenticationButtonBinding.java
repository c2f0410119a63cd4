package app.databinding;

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
}
