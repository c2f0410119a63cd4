/*
 * Holds a frame container with a login content state and a no-argument Kotlin click handler. No
 * fields are observed, and only the handler has an abstract setter.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import login.LoginContentState;

public abstract class CallbackFrameBinding extends androidx.databinding.ViewDataBinding {
    public LoginContentState contentState;
    @NonNull
    public final FrameLayout container;
    public Function0<Unit> clickHandler;

    public CallbackFrameBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, FrameLayout frameLayout) {
        super(bindingComponent, root, 0);
        container = frameLayout;
    }

    public abstract void setClickHandler(Function0<Unit> function0);
}
