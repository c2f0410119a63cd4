/*
 * Carries the lesson item container's views together with two inputs, the lesson's
 * LessonSharedContract and the item's DetailPresenter, each set through an abstract setter and
 * read back through a getter. Two of the fields, loadingButton and actionView, are included
 * bindings rather than views. The concrete subclass builds the binding and passes every reference
 * in by position.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belriria.student.custom_view.button.CustomButton;

import app.lesson4.LessonSharedContract;
import learning.lessonitemcontainer.DetailPresenter;

/**
 * Base for fragment_lesson_item_container: a lesson item's page with its progress row, the
 * validation sheet (result, explanation and buttons) and the notification hud. The presenter is
 * the item container's view model, viewModel the lesson's shared one. Nine observable local
 * fields (the included layouts and the presenter's and the lesson's flows).
 */
public abstract class DetailBindingBase extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout buttonContainer;
    /**
     * An included LoadingButtonBinding; the button's own views are fields on it.
     */
    @NonNull
    public final LoadingButtonBinding loadingButton;
    @NonNull
    public final CustomButton primaryButton;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView description;
    @NonNull
    public final TextView headerView;
    @NonNull
    public final View badge;
    @NonNull
    public final View icon;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final CoordinatorLayout coordinator;
    /**
     * A FrameLayout here, unlike the FragmentContainerView of the same name in DataBindingBase.
     */
    @NonNull
    public final FrameLayout fragmentContainer;
    @NonNull
    public final View clickArea;
    @NonNull
    public final TextView infoView;
    @NonNull
    public final LinearLayout progressContainer;
    /**
     * An included ActionBinding, the same type DataBindingBase uses for its notification hud.
     */
    @NonNull
    public final ActionBinding actionView;
    @NonNull
    public final ConstraintLayout notificationHudContainer;
    @NonNull
    public final View progressOverlay;
    /**
     * A Space, which takes room in the layout without drawing anything.
     */
    @NonNull
    public final Space pagerBottomSpace;
    @NonNull
    public final CustomButton practiceView;
    @NonNull
    public final NestedScrollView scrollContainer;
    @NonNull
    public final ConstraintLayout scrollContent;
    @NonNull
    public final TextView footerView;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final ConstraintLayout bottomSheet;
    @NonNull
    public final ConstraintLayout validationSheetScrollingFade;
    /**
     * Typed as a plain View, so any view class in the layout fits it.
     */
    @NonNull
    public final View closeView;

    /**
     * Returned by getViewModel; null by default, as is presenter.
     */
    @Nullable
    protected LessonSharedContract viewModel;
    @Nullable
    protected DetailPresenter presenter;

    /**
     * Twenty-six references arrive by position. Several neighbours share a type: subtitle,
     * description and headerView are TextViews, badge and icon are Views, footerView and
     * footerText are TextViews, and bottomSheet and validationSheetScrollingFade are
     * ConstraintLayouts. A swap among them compiles but binds the wrong view.
     */
    protected DetailBindingBase(DataBindingComponent _bindingComponent, View _root, ConstraintLayout buttonContainer,
            LoadingButtonBinding loadingButton, CustomButton primaryButton, TextView subtitle, TextView
            description, TextView headerView, View badge, View icon, LinearLayout contentLayout,
            CoordinatorLayout coordinator, FrameLayout fragmentContainer, View clickArea, TextView infoView,
            LinearLayout progressContainer, ActionBinding actionView, ConstraintLayout notificationHudContainer,
            View progressOverlay, Space pagerBottomSpace, CustomButton practiceView, NestedScrollView
            scrollContainer, ConstraintLayout scrollContent, TextView footerView, TextView footerText,
            ConstraintLayout bottomSheet, ConstraintLayout validationSheetScrollingFade, View closeView) {
        // Nine slots for observable local fields, the same count ContentRevealBindingBase
        // reserves; the subclass's field indices must stay below it.
        super(_bindingComponent, _root, 9);
        this.buttonContainer = buttonContainer;
        this.loadingButton = loadingButton;
        this.primaryButton = primaryButton;
        this.subtitle = subtitle;
        this.description = description;
        this.headerView = headerView;
        this.badge = badge;
        this.icon = icon;
        this.contentLayout = contentLayout;
        this.coordinator = coordinator;
        this.fragmentContainer = fragmentContainer;
        this.clickArea = clickArea;
        this.infoView = infoView;
        this.progressContainer = progressContainer;
        this.actionView = actionView;
        this.notificationHudContainer = notificationHudContainer;
        this.progressOverlay = progressOverlay;
        this.pagerBottomSpace = pagerBottomSpace;
        this.practiceView = practiceView;
        this.scrollContainer = scrollContainer;
        this.scrollContent = scrollContent;
        this.footerView = footerView;
        this.footerText = footerText;
        this.bottomSheet = bottomSheet;
        this.validationSheetScrollingFade = validationSheetScrollingFade;
        this.closeView = closeView;
    }

    public abstract void setViewModel(@Nullable LessonSharedContract viewModel);

    public abstract void setPresenter(@Nullable DetailPresenter presenter);

    @Nullable
    public LessonSharedContract getViewModel() {
        return viewModel;
    }

    /**
     * Returns the presenter as stored, without creating one.
     */
    @Nullable
    public DetailPresenter getPresenter() {
        return presenter;
    }
}
