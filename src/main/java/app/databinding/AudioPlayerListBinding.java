/*
 * Holds the views of a screen with instruction text, a list, an included audio player, a divider
 * and a sticky container. It also holds two bound variables, which subclasses such as
 * OddOneOutBinding fill through the abstract setters and then render.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.lesson4.LessonSharedContract;
import app.di.viewmodel.OddOneOutView;

public abstract class AudioPlayerListBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final TextView instructionsText;
    @NonNull
    public final RecyclerView list;
    public OddOneOutView exerciseHolder;
    @NonNull
    public final AudioPlayerViewBinding audioPlayer;
    @NonNull
    public final View divider;
    @NonNull
    public final FrameLayout stickyContainer;
    public LessonSharedContract exerciseListState;

    /**
     * Views arrive as list, player, sticky container, divider, text, which is not the field order.
     * The 3 passed on reserves three observed-field slots; OddOneOutBinding.onFieldChange handles
     * ids 0, 1 and 2.
     */
    public AudioPlayerListBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, RecyclerView recyclerView, AudioPlayerViewBinding audioPlayerViewBinding, FrameLayout frameLayout, View view2, TextView textView) {
        super(bindingComponent, view, 3);
        list = recyclerView;
        audioPlayer = audioPlayerViewBinding;
        stickyContainer = frameLayout;
        divider = view2;
        instructionsText = textView;
    }

    public abstract void setExerciseList(LessonSharedContract lessonTranslationListState);

    public abstract void setExercise(OddOneOutView oddOneOutView);
}
