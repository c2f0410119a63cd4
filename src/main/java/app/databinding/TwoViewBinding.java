/*
 * Abstract binding that stores two views given by a subclass and reserves no local field slots;
 * ImageCardBinding, for instance, passes its slot 2 as firstView and slot 1 as secondView.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class TwoViewBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final View firstView;
    @NonNull
    public final View secondView;

    public TwoViewBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root
        , View FirstView, View SecondView) {
        super(_bindingComponent, _root, 0);
        this.firstView = FirstView;
        this.secondView = SecondView;
    }

}
