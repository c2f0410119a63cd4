/*
 * Abstract binding for a row inside a root ConstraintLayout. The row shows a ShapeableImageView
 * avatar, an icon, three TextViews and an included BadgeBinding held as tickerView. The
 * constructor assigns each argument to its field, reserves one observable-field slot, and leaves
 * avatarModel null. setAvatarModel is declared for a subclass to implement.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

import avatar.AvatarModel;

public abstract class ShapeImageBinding2 extends androidx.databinding.ViewDataBinding {
    public AvatarModel avatarModel;
    @NonNull
    public final ShapeableImageView avatarImage;
    @NonNull
    public final TextView detailText;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final BadgeBinding tickerView;

    /**
     * The three TextView arguments are matched only by position: the first becomes nameText, the
     * second subtitleText and the third detailText. Swapping two of them would still compile.
     */
    public ShapeImageBinding2(androidx.databinding.DataBindingComponent bindingComponent, View view, ConstraintLayout constraintLayout, ImageView imageView, ShapeableImageView shapeableImageView, TextView textView, BadgeBinding badgeBinding, TextView textView2, TextView textView3) {
        super(bindingComponent, view, 1);
        this.rootLayout = constraintLayout;
        this.iconView = imageView;
        this.avatarImage = shapeableImageView;
        this.nameText = textView;
        this.tickerView = badgeBinding;
        this.subtitleText = textView2;
        this.detailText = textView3;
    }

    public abstract void setAvatarModel(AvatarModel avatarModel);
}
