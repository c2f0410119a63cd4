/*
 * Holds the arrow image and title of a classroom menu row, plus a bindable ActionItem for a
 * subclass to apply. Zero observable local fields are passed up, and this base declares no setter,
 * so storing the item is left to subclasses; getItem only reads the field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ui.classroom.menu.ActionItem;

/**
 * Base of the classroom menu row: the title and the arrow image, bound from an ActionItem.
 */
public abstract class ArrowItemBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView content;
    @NonNull
    public final TextView titleText;
    @Bindable
    protected ActionItem item;

    protected ArrowItemBindingBase(DataBindingComponent _bindingComponent, View _root, ImageView content, TextView titleText) {
        super(_bindingComponent, _root, 0);
        this.content = content;
        this.titleText = titleText;
    }

    @Nullable
    public ActionItem getItem() {
        return item;
    }
}
