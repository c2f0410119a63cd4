/*
 * Abstract base that keeps each view of the lesson content screen as a public field, including the
 * two nested player bindings and the frames that hold them. It also holds the
 * LessonContentViewModel that the concrete binding receives through setViewModel. The slot count
 * passed to the super constructor sets how many local fields the data-binding runtime watches.
 * When one of them reports a change, the concrete subclass's onFieldChange decides whether a
 * rebind is needed. No getter for the view model is declared, so callers keep their own reference.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belriria.student.custom_view.button.CustomButton;

import app.content.LessonContentViewModel;

/**
 * Base for fragment_lesson_content: a lesson's content (text, table or media) with its
 * instruction, the audio or YouTube player and the buttons to play, restart and go on. Six
 * observable local fields (both players and four of the view model's flows).
 */
public abstract class LessonContentBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView instructionText;
    @NonNull
    public final AudioPlayerViewBinding audioBinding;
    @NonNull
    public final FrameLayout audioContainer;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final RecyclerView contentList;
    @NonNull
    public final TextView restartView;
    @NonNull
    public final MotionLayout motionLayout;
    @NonNull
    public final CustomButton button;
    @NonNull
    public final ConstraintLayout stickyView;
    @NonNull
    public final TextView playView;
    @NonNull
    public final FrameLayout youtubeContainer;
    /**
     * Typed by its binding class, so the player's own views are reached through this field rather
     * than looked up by id.
     */
    @NonNull
    public final BaseDalsaLixVideoBinding youtubeBinding;

    /**
     * Null until setViewModel runs. It is protected, so only subclasses read it while binding.
     */
    @Nullable
    protected LessonContentViewModel viewModel;

    protected LessonContentBindingBase(DataBindingComponent _bindingComponent, View _root, TextView instructionText,
            AudioPlayerViewBinding audioBinding, FrameLayout audioContainer, ConstraintLayout contentLayout,
            RecyclerView contentList, TextView restartView, MotionLayout motionLayout, CustomButton button,
            ConstraintLayout stickyView, TextView playView, FrameLayout youtubeContainer,
            BaseDalsaLixVideoBinding youtubeBinding) {
        // Watched slots are fixed here. Adding another observed flow or included binding in a
        // subclass needs a larger count, or its slot index falls outside the watched range.
        super(_bindingComponent, _root, 6);
        this.instructionText = instructionText;
        this.audioBinding = audioBinding;
        this.audioContainer = audioContainer;
        this.contentLayout = contentLayout;
        this.contentList = contentList;
        this.restartView = restartView;
        this.motionLayout = motionLayout;
        this.button = button;
        this.stickyView = stickyView;
        this.playView = playView;
        this.youtubeContainer = youtubeContainer;
        this.youtubeBinding = youtubeBinding;
    }

    public abstract void setViewModel(@Nullable LessonContentViewModel viewModel);
}
