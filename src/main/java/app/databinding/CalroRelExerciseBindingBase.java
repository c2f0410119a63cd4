/*
 * Holds the picture finder screen's views and the two view models its layout uses, handed over by
 * a concrete subclass that implements both setters. The picture comes in as an included binding,
 * not a view, and the overlay is a custom view laid over it.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belriria.student.feature.dashboard.learning.exercise.picture_finder.CalroRelOverlay;

import app.lesson4.LessonSharedContract;
import calroRel.ExerciseViewModel;

/**
 * Base of fragment_picture_finder's binding: the instructions, the picture (image_with_shimmer) in
 * its container with the touch overlay over it, and the result line. Three observable slots.
 */
public abstract class CalroRelExerciseBindingBase extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final ImageWithShimmerBinding imageWithShimmer;
    @NonNull
    public final TextView instructionsView;
    @NonNull
    public final TextView resultView;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final CalroRelOverlay overlay;
    /**
     * Public and nullable, so callers read both view models directly with no getters; they are
     * null by default.
     */
    @Nullable
    public ExerciseViewModel exerciseViewModel;
    @Nullable
    public LessonSharedContract calroRelViewModel;

    protected CalroRelExerciseBindingBase(DataBindingComponent bindingComponent, View root, ConstraintLayout container,
                                          ImageWithShimmerBinding imageWithShimmer, TextView instructionsView,
                                          TextView resultView, ConstraintLayout rootLayout, CalroRelOverlay overlay) {
        // Reserves three slots for observable local fields, which the concrete subclass registers
        // and reacts to in onFieldChange.
        super(bindingComponent, root, 3);
        this.container = container;
        this.imageWithShimmer = imageWithShimmer;
        this.instructionsView = instructionsView;
        this.resultView = resultView;
        this.rootLayout = rootLayout;
        this.overlay = overlay;
    }

    public abstract void setViewModel(@Nullable ExerciseViewModel viewModel);

    public abstract void setCalroRelViewModel(@Nullable LessonSharedContract lessonSharedContract);
}
