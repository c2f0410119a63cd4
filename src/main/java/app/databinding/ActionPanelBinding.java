/*
 * Binds an action panel layout, a root constraint layout with two side bars and a text view, to an
 * action item, a click callback and a label. Concrete subclasses receive these three through the
 * abstract setters and keep them in the public m-prefixed fields.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public abstract class ActionPanelBinding extends ViewDataBinding {

    public app.leavereview.args.ActionItem mItem;
    public Function0<Unit> mOnClick;
    public String mLabel;
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final View leftBar;
    @NonNull
    public final View rightBar;
    @NonNull
    public final TextView textView;

    public ActionPanelBinding(
        DataBindingComponent _bindingComponent, View _root, ConstraintLayout root,
        View leftBar, View rightBar, TextView textView
    ) {
        // Passing 0 local observable fields means this binding registers no observable properties
        // of its own for change tracking.
        super(_bindingComponent, _root, 0);
        this.root = root;
        this.leftBar = leftBar;
        this.rightBar = rightBar;
        this.textView = textView;
    }

    public abstract void setItem(@Nullable app.leavereview.args.ActionItem Item);

    public abstract void setOnClick(@Nullable Function0<Unit> OnClick);

    public abstract void setLabel(@Nullable String Label);
}
