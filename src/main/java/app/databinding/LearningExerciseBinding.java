/*
 * Declares the binding for an exercise screen that combines a list, a sticky scroll area with a
 * gap-text view, and two included layouts whose own bindings are held in header and footer. Three
 * variables are public fields with abstract setters: a DalsaLixViewModel, a LessonSharedContract
 * presenter and a StateFlow of Item. An implementing subclass decides how each of them reaches the
 * views. The constructor only stores view references and sets no variable, so all three start
 * null.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belriria.student.feature.dashboard.learning.exercise.common.gap_in_text.GapTextView;

import dalsalix.viewmodel.Item;
import dalsalix.viewmodel.DalsaLixViewModel;
import app.lesson4.LessonSharedContract;
import kotlinx.coroutines.flow.StateFlow;

import me.didik.component.StickyNestedScrollView;

public abstract class LearningExerciseBinding extends ViewDataBinding {
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout container;

  /**
   * Header and footer are bindings of included layouts, not views; their views are reached through
   * these objects.
   */
  @NonNull
  public final AudioPlayerViewBinding header;

  @NonNull
  public final FrameLayout topFrame;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView title;

  @NonNull
  public final View separator;

  @NonNull
  public final StickyNestedScrollView scrollView;

  @NonNull
  public final GapTextView gapText;

  @NonNull
  public final FrameLayout bottomFrame;

  @NonNull
  public final BaseDalsaLixVideoBinding footer;

  public DalsaLixViewModel viewModel;

  public LessonSharedContract presenter;

  /**
   * Holds the flow itself, not its current Item value.
   */
  public StateFlow<Item> items;

  public LearningExerciseBinding(DataBindingComponent _bindingComponent, View _root,
      CoordinatorLayout coordinator, RecyclerView recyclerView, ConstraintLayout container,
      AudioPlayerViewBinding header, FrameLayout topFrame, View divider, TextView title,
      View separator, StickyNestedScrollView scrollView, GapTextView gapText,
      FrameLayout bottomFrame, BaseDalsaLixVideoBinding footer) {
    // Eight local field slots are reserved in the base class for observable values that the
    // implementing subclass registers.
    super(_bindingComponent, _root, 8);
    this.coordinator = coordinator;
    this.recyclerView = recyclerView;
    this.container = container;
    this.header = header;
    this.topFrame = topFrame;
    this.divider = divider;
    this.title = title;
    this.separator = separator;
    this.scrollView = scrollView;
    this.gapText = gapText;
    this.bottomFrame = bottomFrame;
    this.footer = footer;
  }

  public abstract void setViewModel(@Nullable DalsaLixViewModel viewModel);

  public abstract void setPresenter(@Nullable LessonSharedContract presenter);

  public abstract void setItems(@Nullable StateFlow<Item> items);
}
