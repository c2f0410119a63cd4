/*
 * Passes its three constructor arguments unchanged to ViewDataBinding, for the circular progress
 * binding to extend.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class CircularProgressBaseBinding extends ViewDataBinding {
    public CircularProgressBaseBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }
}
