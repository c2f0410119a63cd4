/*
 * Carries the post-lesson milestone screen's views and two inputs, a ticker flag and the
 * MilestoneViewModel, both set through abstract setters that a concrete subclass implements. The
 * banner arrives as an included BaseBannerBinding, so its views are reached through milestone
 * rather than as fields here. Twelve views and that one binding are passed in by position.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.belriria.student.custom_view.button.CustomButton;
import com.robinhood.ticker.TickerView;

import app.activity.MilestoneViewModel;

/**
 * Base for fragment_lesson_result_streak: the milestone reached after a lesson, revealed with an
 * animation, its ticker, the banner of the milestone and the call to action. Nine observable local
 * fields (the included banner and the view model's flows).
 */
public abstract class ContentRevealBindingBase extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout barricade;
    @NonNull
    public final ConstraintLayout contentReveal;
    @NonNull
    public final TickerView ticker;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView finePrint;
    @NonNull
    public final BaseBannerBinding milestone;
    @NonNull
    public final ConstraintLayout bannerList;
    @NonNull
    public final CustomButton cta;
    @NonNull
    public final AppCompatImageButton closeView;
    @NonNull
    public final LottieAnimationView mediaView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final View profileFrame;
    @NonNull
    public final View replayButton;

    /**
     * Boxed, so it may be null as well as true or false; how null is shown is decided by the
     * subclass.
     */
    @Nullable
    protected Boolean shouldShowTicker;
    @Nullable
    protected MilestoneViewModel viewModel;

    /**
     * Parameters bind by position: barricade, contentReveal and bannerList share a type, as do
     * profileFrame and replayButton, so a swap among them still compiles.
     */
    protected ContentRevealBindingBase(DataBindingComponent _bindingComponent, View _root, ConstraintLayout barricade,
            ConstraintLayout contentReveal, TickerView ticker, TextView title, TextView finePrint, BaseBannerBinding milestone,
            ConstraintLayout bannerList, CustomButton cta, AppCompatImageButton closeView, LottieAnimationView mediaView,
            RecyclerView recyclerView, View profileFrame, View replayButton) {
        // Nine sizes the table of listeners the base class keeps for observable fields; the
        // subclass's field indices must stay below it.
        super(_bindingComponent, _root, 9);
        this.barricade = barricade;
        this.contentReveal = contentReveal;
        this.ticker = ticker;
        this.title = title;
        this.finePrint = finePrint;
        this.milestone = milestone;
        this.bannerList = bannerList;
        this.cta = cta;
        this.closeView = closeView;
        this.mediaView = mediaView;
        this.recyclerView = recyclerView;
        this.profileFrame = profileFrame;
        this.replayButton = replayButton;
    }

    public abstract void setShouldShowTicker(@Nullable Boolean shouldShowTicker);

    public abstract void setViewModel(@Nullable MilestoneViewModel viewModel);
}
