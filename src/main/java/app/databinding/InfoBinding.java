/*
 * Declares the info sheet's title, description and footer button binding, plus a view model that
 * subclasses store through the abstract setViewModel and getViewModel returns. The constructor
 * only keeps the references it receives and reserves no observable local fields.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.info.InfoView;

/**
 * Base of the fragment_info binding: the info sheet's title and description, which the fragment
 * fills, and its button (a loading_button include).
 */
public abstract class InfoBinding extends ViewDataBinding {
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView description;
    @NonNull
    public final LoadingButtonBinding footer;
    /**
     * Null until set, so getViewModel may return null.
     */
    @Nullable
    protected InfoView viewModel;

    protected InfoBinding(DataBindingComponent _bindingComponent, View _root, TextView title,
            TextView description, LoadingButtonBinding footer) {
        super(_bindingComponent, _root, 0);
        this.title = title;
        this.description = description;
        this.footer = footer;
    }

    public abstract void setViewModel(@Nullable InfoView viewModel);

    @Nullable
    public InfoView getViewModel() {
        return viewModel;
    }
}
