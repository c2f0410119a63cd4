/*
 * Declares the badge's single label and the content it is filled from, but leaves the write path
 * to a subclass. Because setContent is abstract, each implementation decides how storing content
 * schedules the label update, while getContent simply returns the stored value.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the gradient_badge binding: one label on a gradient background, filled from its content.
 */
public abstract class GradientBadgeBinding extends ViewDataBinding {
    @NonNull
    public final TextView badgeText;
    @Nullable
    protected BadgeContent content;

    protected GradientBadgeBinding(DataBindingComponent _bindingComponent, View _root, TextView badgeText) {
        // Zero observable local fields, so the badge reacts to setContent calls and not to changes
        // inside the content object.
        super(_bindingComponent, _root, 0);
        this.badgeText = badgeText;
    }

    public abstract void setContent(@Nullable BadgeContent content);

    @Nullable
    public BadgeContent getContent() {
        return content;
    }
}
