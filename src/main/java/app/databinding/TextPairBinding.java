/*
 * Holds a primary and a secondary TextView for a two-line text layout. Subclasses receive a first
 * text, a second text and a flag through the abstract setters and keep them in public fields; no
 * observable fields are tracked.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class TextPairBinding extends ViewDataBinding {

    public String firstText;
    public String secondText;
    /**
     * Boxed, so it can hold null as well as true or false.
     */
    public Boolean flag;
    @NonNull
    public final TextView primaryView;
    @NonNull
    public final TextView secondaryView;

    public TextPairBinding(
        DataBindingComponent _bindingComponent,
        View _root,
        TextView primaryView,
        TextView secondaryView
    ) {
        super(_bindingComponent, _root, 0);
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
    }

    public abstract void setFirst(@Nullable String firstText);
    public abstract void setSecond(@Nullable String secondText);
    public abstract void setFlag(@Nullable Boolean flag);

}
