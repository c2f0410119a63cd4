/*
 * Holds the study plan footer's views, passed in by a concrete subclass, and the StudyPlanState
 * they are bound from; the subclass implements setState. The zero passed to the base constructor
 * means this binding tracks no observable fields.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

import app.ui.listeners.StudyPlanState;

/**
 * Base of the study plan's footer (footer_study_plan): a caption and the plan's summary, bound
 * from StudyPlanState.
 */
public abstract class BindingBase extends ViewDataBinding {
    @NonNull
    public final View background;
    @NonNull
    public final ShapeableImageView progressImage;
    @NonNull
    public final TextView summaryView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final View hint;
    @Bindable
    protected StudyPlanState studyPlanState;

    protected BindingBase(DataBindingComponent bindingComponent, View root, View background, ShapeableImageView progressImage,
            TextView summaryView, TextView titleView, View hint) {
        super(bindingComponent, root, 0);
        this.background = background;
        this.progressImage = progressImage;
        this.summaryView = summaryView;
        this.titleView = titleView;
        this.hint = hint;
    }

    public abstract void setState(@Nullable StudyPlanState state);
}
