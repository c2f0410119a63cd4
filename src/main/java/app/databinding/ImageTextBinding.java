/*
 * Abstract data-binding base holding three dot views and two labels, along with two string and
 * three Drawable variables that subclasses take through the five abstract setters.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding extends ViewDataBinding {
    @NonNull
    public final View leftDot;
    @NonNull
    public final TextView leftLabel;
    @NonNull
    public final View rightDot;
    @NonNull
    public final TextView rightLabel;
    @NonNull
    public final View centerDot;
    public Drawable rightIcon;
    public String subtitleText;
    public Drawable leftIcon;
    public Drawable centerIcon;
    public String titleText;

    public ImageTextBinding(DataBindingComponent _bindingComponent, View _root, View leftDot, TextView leftLabel, View rightDot, TextView rightLabel, View centerDot) {
        // Zero local fields are reserved, so this base observes nothing itself.
        super(_bindingComponent, _root, 0);
        this.leftDot = leftDot;
        this.leftLabel = leftLabel;
        this.rightDot = rightDot;
        this.rightLabel = rightLabel;
        this.centerDot = centerDot;
    }

    /**
     * The implementing subclass decides which held view shows each icon or text, because the
     * setter names are not tied to the dot and label fields.
     */
    public abstract void setLeftIcon(Drawable value);

    public abstract void setTitleText(String value);

    public abstract void setRightIcon(Drawable value);

    public abstract void setSubtitleText(String value);

    public abstract void setCenterIcon(Drawable value);
}
