/*
 * Holds an avatar layout's four views, fixed at construction, and one variable, resId. A subclass
 * stores and applies that variable through setResId.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Base for an avatar with a title, badge and overlay, plus a bound resId (the title's string).
 */
public abstract class ShapeImageBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final ShapeableImageView avatarImage;
    @NonNull
    public final View badge;
    @NonNull
    public final View overlay;
    @NonNull
    public final TextView titleText;

    public Integer resId;

    /**
     * Views arrive as overlay, title, image, badge, unlike the field order; the 0 means no fields
     * are observed.
     */
    public ShapeImageBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, View view2, TextView textView, ShapeableImageView shapeableImageView, View view3) {
        super(bindingComponent, view, 0);
        overlay = view2;
        titleText = textView;
        avatarImage = shapeableImageView;
        badge = view3;
    }

    public abstract void setResId(Integer num);
}
