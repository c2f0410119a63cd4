/*
 * Declares the abstract binding for a navigation bar layout with close and back buttons, a label,
 * a container and an included image-with-shimmer card. The constructor only stores the views it
 * receives.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.chatbot.BotTextMessage;

public abstract class NavBarBinding extends ViewDataBinding {

    /* field */
    @NonNull
    public final ImageButton closeButton;
    @NonNull
    public final ImageWithShimmerBinding contentCard;
    @NonNull
    public final TextView labelView;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final ImageButton backButton;
    /**
     * Public and not final, so it is assigned directly, and nothing in this class reacts when it
     * changes.
     */
    @Nullable
    public BotTextMessage itemData;

    /* constructor */
    public NavBarBinding(DataBindingComponent component, View root,
                         ImageButton closeButton, ImageWithShimmerBinding contentCard,
                         TextView labelView, ConstraintLayout container, ImageButton backButton
    ) {
        // Reserves a single observable local field slot in the base binding.
        super(component, root, 1);
        this.closeButton = closeButton;
        this.contentCard = contentCard;
        this.labelView = labelView;
        this.container = container;
        this.backButton = backButton;
    }
}
