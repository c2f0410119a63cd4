/*
 * Abstract binding that holds two included ImageWithShimmerBinding buttons and a BotImageMessage
 * viewModel field.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.chatbot.BotImageMessage;

public abstract class DualButtonBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final ImageWithShimmerBinding leftButton;
    @NonNull
    public final ImageWithShimmerBinding rightButton;

    public DualButtonBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root
        , ImageWithShimmerBinding LeftButton, ImageWithShimmerBinding RightButton) {
        // Two local field slots are reserved in the base for a subclass to observe; the two
        // buttons are stored exactly as passed.
        super(_bindingComponent, _root, 2);
        this.leftButton = LeftButton;
        this.rightButton = RightButton;
    }
    @Nullable
    public BotImageMessage viewModel;
}
