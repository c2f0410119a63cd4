/*
 * Abstract base that adds one AppComponent variable, value, to a ViewDataBinding. Subclasses
 * decide in setValue whether storing it leads to a rebind.
 */
package app.databinding;

import android.view.View;

import app.component.AppComponent;

public abstract class StateItemBinding extends androidx.databinding.ViewDataBinding {
    public AppComponent value;

    public StateItemBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }

    public abstract void setValue(AppComponent appComponent);
}
