/*
 * Abstract data-binding base for a user chat message layout: it holds the bubble, its content
 * layout, the message text and the feedback icon, indicator and label, plus the UserMessageItem
 * they show. A generated subclass receives the views through the constructor and implements
 * setItem, while getItem returns the protected field, so it is null until an item is stored.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.chatbot.UserMessageItem;

/**
 * Base of the user's chat message: the bubble with its text, and the feedback indicator (icon and
 * label) the list binder fills from the message's feedback.
 */
public abstract class UserMessageBinding extends ViewDataBinding {
    @NonNull
    public final View messageBubble;
    @NonNull
    public final ConstraintLayout messageContent;
    @NonNull
    public final ImageView messageFeedbackIcon;
    @NonNull
    public final View messageFeedbackIndicator;
    @NonNull
    public final TextView messageFeedbackLabel;
    @NonNull
    public final TextView messageText;
    @Bindable
    protected UserMessageItem item;

    protected UserMessageBinding(DataBindingComponent _bindingComponent, View _root, View messageBubble,
            ConstraintLayout messageContent, ImageView messageFeedbackIcon, View messageFeedbackIndicator,
            TextView messageFeedbackLabel, TextView messageText) {
        // With zero observable local fields, changes inside an item are not watched; the views
        // follow only a new setItem call.
        super(_bindingComponent, _root, 0);
        this.messageBubble = messageBubble;
        this.messageContent = messageContent;
        this.messageFeedbackIcon = messageFeedbackIcon;
        this.messageFeedbackIndicator = messageFeedbackIndicator;
        this.messageFeedbackLabel = messageFeedbackLabel;
        this.messageText = messageText;
    }

    public abstract void setItem(@Nullable UserMessageItem item);

    @Nullable
    public UserMessageItem getItem() {
        return item;
    }
}
