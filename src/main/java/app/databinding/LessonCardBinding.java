/*
 * Abstract binding for the timer-gift screen layout. It keeps the views found in that layout,
 * including a nested LoadingButtonBinding, plus four variables set through abstract setters.
 * Getters give gift-screen names to the general field names, and inflate builds the concrete
 * binding from fragment_timer_gift through DataBindingUtil.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import timer.gift.TimerGiftViewModel;
import app.timer.offers.TimerOffer;

public abstract class LessonCardBinding extends ViewDataBinding {
    public static final int DEFAULT_BIND_INDEX = 0;

    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final LottieAnimationView animation;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final FrameLayout frame;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final ImageView badge;
    /**
     * header is an included layout's own binding, not a plain view, so its fields and setters
     * belong to LoadingButtonBinding.
     */
    @NonNull
    public final LoadingButtonBinding header;
    @NonNull
    public final LottieAnimationView secondAnimation;
    @NonNull
    public final FrameLayout secondFrame;
    @NonNull
    public final LinearLayout linearContainer;
    @NonNull
    public final TextView counterText;
    @NonNull
    public final TextView secondaryText;
    public String subtitle;
    public TimerGiftViewModel lessonModel;
    public TimerOffer lessonType;
    /**
     * favorite is a boxed Boolean, so it can also hold null.
     */
    public Boolean favorite;

    public LessonCardBinding(DataBindingComponent component, View root, ConstraintLayout container, LottieAnimationView animation, TextView titleText, FrameLayout frame, ImageView icon, ImageView badge, LoadingButtonBinding header, LottieAnimationView secondAnimation, FrameLayout secondFrame, LinearLayout linearContainer, TextView counterText, TextView secondaryText) {
        // One local field is reserved for a value that the subclass observes.
        super(component, root, 1);
        this.container = container;
        this.animation = animation;
        this.titleText = titleText;
        this.frame = frame;
        this.icon = icon;
        this.badge = badge;
        this.header = header;
        this.secondAnimation = secondAnimation;
        this.secondFrame = secondFrame;
        this.linearContainer = linearContainer;
        this.counterText = counterText;
        this.secondaryText = secondaryText;
    }

    // The timer gift's names for these views (TimerGiftFragment): ResultBindingImpl puts the
    // offer's title in secondaryText, its description in titleText, the timer in counterText,
    // and takes the gift's tap on frame.
    public LottieAnimationView getRaysView() {
        // Each getter only returns a field, so the names are aliases: getRaysView and
        // secondAnimation are the same view.
        return secondAnimation;
    }

    public FrameLayout getGiftBox() {
        return frame;
    }

    public ImageView getGiftBoxBase() {
        return icon;
    }

    public ImageView getGiftBoxLid() {
        return badge;
    }

    public LinearLayout getTimerPill() {
        return linearContainer;
    }

    public TextView getTimerValue() {
        return counterText;
    }

    /**
     * Title and description are crossed with the field names: getTitle returns secondaryText and
     * getDescription returns titleText.
     */
    public TextView getTitle() {
        return secondaryText;
    }

    public TextView getDescription() {
        return titleText;
    }

    public ConstraintLayout getActionButtonsView() {
        return container;
    }

    /** fragment_timer_gift (ResultBindingImpl), as TimerGiftFragment inflates it. */
    public static LessonCardBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil picks the binding class registered for that layout, and generic
        // inference casts the result to LessonCardBinding, so a layout bound to another class
        // fails with ClassCastException.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.belriria.student.R.layout.fragment_timer_gift, root, attachToRoot);
    }

    public abstract void setFavorite(Boolean value);

    public abstract void setLessonType(TimerOffer value);

    public abstract void setSubtitle(String value);

    public abstract void setLesson(TimerGiftViewModel value);
}
