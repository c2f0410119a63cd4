/*
 * Declares the study plan screen's views, an included flash card and action binding, a container
 * and a scroll view, and a FlashCardViewModel field that subclasses assign through setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.flashcard.FlashCardViewModel;

public abstract class StudyPlanBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout container;
    public FlashCardViewModel viewModel;
    @NonNull
    public final ActionBinding action;
    @NonNull
    public final FlashCardBinding2 flashCard;
    @NonNull
    public final NestedScrollView scrollView;

    public abstract void setViewModel(FlashCardViewModel flashCardViewModel);

    /**
     * Four observed field slots go to the base; flashCard arrives first and the action binding
     * last, unlike the field order.
     */
    public StudyPlanBinding(DataBindingComponent dataBindingComponent, View view, FlashCardBinding2 flashCardBinding2, ConstraintLayout constraintLayout, NestedScrollView nestedScrollView, ActionBinding actionBinding) {
        super((Object) dataBindingComponent, view, 4);
        this.flashCard = flashCardBinding2;
        this.container = constraintLayout;
        this.scrollView = nestedScrollView;
        this.action = actionBinding;
    }

}
