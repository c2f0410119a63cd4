/*
 * Abstract binding that holds direct references to the views of a gap-in-text exercise layout. The
 * header and footer are included bindings, and the rest are plain views. It also declares two
 * variables, model and footerModel, which concrete subclasses fill through the abstract setters.
 * The constructor assigns each argument to its field by position and reserves six observable-field
 * slots in the base class.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belriria.student.feature.dashboard.learning.exercise.common.gap_in_text.GapTextView;

import app.lesson4.LessonSharedContract;
import blanks.BlanksViewModel;

public abstract class GapTextBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final View contentDivider;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final GapTextView contentText;
    @NonNull
    public final FrameLayout contentView;
    /**
     * The constructor leaves this null, as it does model.
     */
    public LessonSharedContract footerModel;
    @NonNull
    public final AnswerInputBindingBase footerView;
    @NonNull
    public final ConstraintLayout footerViewLayout;
    @NonNull
    public final AudioPlayerViewBinding headerView;
    public BlanksViewModel model;
    @NonNull
    public final TextView typeText;

    /**
     * Arguments reach their fields only by position, and several share a type (two FrameLayouts
     * and two ConstraintLayouts), so passing a pair in swapped order would still compile and bind
     * the wrong views.
     */
    public GapTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, AudioPlayerViewBinding audioPlayerViewBinding, FrameLayout frameLayout, View view2, ConstraintLayout constraintLayout, GapTextView gapTextView, FrameLayout frameLayout2, TextView textView, ConstraintLayout constraintLayout2, AnswerInputBindingBase answerInputBindingBase) {
        super(bindingComponent, view, 6);
        this.headerView = audioPlayerViewBinding;
        this.container = frameLayout;
        this.contentDivider = view2;
        this.contentLayout = constraintLayout;
        this.contentText = gapTextView;
        this.contentView = frameLayout2;
        this.typeText = textView;
        this.footerViewLayout = constraintLayout2;
        this.footerView = answerInputBindingBase;
    }

    public abstract void setFooterModel(LessonSharedContract footerModel);

    public abstract void setModel(BlanksViewModel model);
}
