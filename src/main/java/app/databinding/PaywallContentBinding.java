/*
 * Holds references to the views of one inflated layout, plus an included binding for a nested
 * layout, so callers reach each view through a field instead of looking it up. The constructor
 * only stores what it is given, and the bound data goes into the mutable viewModel field.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.belriria.student.util.view.LoopingRawVideoView;

import app.lesson3.ListItem;

public abstract class PaywallContentBinding extends ViewDataBinding {
   @NonNull
   public final View bottomDecorator;
   @NonNull
   public final TextView aiChatBotBubble;
   @NonNull
   public final ShapeableImageView avatarImage;
   @NonNull
   public final LoopingRawVideoView avatarVideo;
   @NonNull
   public final ConstraintLayout cardContainer;
   @NonNull
   public final TextView badgeText;
   @NonNull
   public final FrameLayout progressIndicator1;
   @NonNull
   public final ShapeableImageView typeIcon;
   @NonNull
   public final FrameLayout iconFrame;
   @NonNull
   public final FrameLayout progressIndicator2;
   @NonNull
   public final PaywallCtaBinding shimmer;
   @NonNull
   public final TextView numberText;
   @NonNull
   public final TextView subtitleText;
   @NonNull
   public final FrameLayout progressIndicator3;
   @NonNull
   public final TextView titleText;
   public ListItem.LevelContentItem viewModel;
   @NonNull
   public final View topDecorator;
   @NonNull
   public final FrameLayout aiIconFrame;

   public PaywallContentBinding(DataBindingComponent component, View root, View contentView, TextView titleView, ShapeableImageView avatarImage, LoopingRawVideoView videoView, ConstraintLayout container, TextView descriptionView, FrameLayout imageFrame, ShapeableImageView thumbnailImage, FrameLayout progressFrame, FrameLayout actionFrame, PaywallCtaBinding ctaBinding, TextView trialInfoText, TextView priceText, FrameLayout buttonFrame, TextView subscriptionText, View fullContentView, FrameLayout placeholderText) {
      // The 1 passed to the superclass is the number of local observable fields this binding
      // tracks.
      super(component, root, 1);
      // Each view parameter is stored in the field at the same position, not in the field with a
      // matching name. Callers must pass views in exactly that order, because a swapped argument
      // of the same type still compiles.
      this.bottomDecorator = contentView;
      this.aiChatBotBubble = titleView;
      this.avatarImage = avatarImage;
      this.avatarVideo = videoView;
      this.cardContainer = container;
      this.badgeText = descriptionView;
      this.progressIndicator1 = imageFrame;
      this.typeIcon = thumbnailImage;
      this.iconFrame = progressFrame;
      this.progressIndicator2 = actionFrame;
      this.shimmer = ctaBinding;
      this.numberText = trialInfoText;
      this.subtitleText = priceText;
      this.progressIndicator3 = buttonFrame;
      this.titleText = subscriptionText;
      this.topDecorator = fullContentView;
      this.aiIconFrame = placeholderText;
   }
}
