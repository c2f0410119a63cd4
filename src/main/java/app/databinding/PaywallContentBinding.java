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

/**
 * Abstract holder for the views that a subclass passes in. It only stores the references.
 */
public abstract class PaywallContentBinding extends ViewDataBinding {
   @NonNull
   public final View contentView;
   @NonNull
   public final TextView titleView;
   @NonNull
   public final ShapeableImageView avatarImage;
   @NonNull
   public final LoopingRawVideoView videoView;
   @NonNull
   public final ConstraintLayout container;
   @NonNull
   public final TextView descriptionView;
   @NonNull
   public final FrameLayout imageFrame;
   @NonNull
   public final ShapeableImageView thumbnailImage;
   @NonNull
   public final FrameLayout progressFrame;
   @NonNull
   public final FrameLayout buttonFrame;
   @NonNull
   public final PaywallCtaBinding faqBinding;
   @NonNull
   public final TextView trialText;
   @NonNull
   public final TextView subtitleText;
   @NonNull
   public final FrameLayout buyButtonFrame;
   @NonNull
   public final TextView footerText;
   /**
    * Not final: set through the subclass variable setter, and null until then.
    */
   public ListItem.LevelContentItem viewModel;
   @NonNull
   public final View dividerView;
   @NonNull
   public final FrameLayout closeFrame;

   /**
    * Several parameter names differ from the fields they fill, for example actionFrame goes to
    * buttonFrame and buttonFrame to buyButtonFrame. Subclasses must pass views in this positional
    * order.
    */
   public PaywallContentBinding(DataBindingComponent component, View root, View contentView, TextView titleView, ShapeableImageView avatarImage, LoopingRawVideoView videoView, ConstraintLayout container, TextView descriptionView, FrameLayout imageFrame, ShapeableImageView thumbnailImage, FrameLayout progressFrame, FrameLayout actionFrame, PaywallCtaBinding ctaBinding, TextView trialInfoText, TextView priceText, FrameLayout buttonFrame, TextView subscriptionText, View fullContentView, FrameLayout placeholderText) {
      // 1 is the number of local observable slots a subclass may register.
      super(component, root, 1);
      this.contentView = contentView;
      this.titleView = titleView;
      this.avatarImage = avatarImage;
      this.videoView = videoView;
      this.container = container;
      this.descriptionView = descriptionView;
      this.imageFrame = imageFrame;
      this.thumbnailImage = thumbnailImage;
      this.progressFrame = progressFrame;
      this.buttonFrame = actionFrame;
      this.faqBinding = ctaBinding;
      this.trialText = trialInfoText;
      this.subtitleText = priceText;
      this.buyButtonFrame = buttonFrame;
      this.footerText = subscriptionText;
      this.dividerView = fullContentView;
      this.closeFrame = placeholderText;
   }
}
