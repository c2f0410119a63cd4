/*
 * Abstract binding base for the fragment_user_progress_summary layout. It holds the layout's views
 * and an included loading binding, stores the LessonResultViewModel and a visibility flag for
 * subclasses to bind, and inflates the layout through DataBindingUtil.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.userprogress.LessonResultViewModel;

import com.airbnb.lottie.LottieAnimationView;
import com.belriria.student.custom_view.button.CustomButton;

public abstract class RecyclerLottieBinding extends ViewDataBinding {

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final LinearLayout buttonRow;

  @NonNull
  public final CustomButton actionButton;

  @NonNull
  public final View dividerView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView titleView;

  /**
   * A binding of an included layout rather than a view; its own views are reached through it.
   */
  @NonNull
  public final LottieCounterBindingBase loadingView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView subtitleView;

  /**
   * Set by the subclass in setViewModel and returned as is by getViewModel; null until set.
   */
  public LessonResultViewModel mViewModel;

  @NonNull
  public final TextView hintView;

  @NonNull
  public final ConstraintLayout footerLayout;

  /**
   * Boxed, so it stays null until setVisible is called and getVisible can return null.
   */
  public Boolean mVisible;

  public RecyclerLottieBinding(DataBindingComponent _bindingComponent, View _root,
      ConstraintLayout container, TextView titleView, LottieAnimationView animationView,
      TextView subtitleView, View dividerView, LinearLayout buttonRow,
      ConstraintLayout contentLayout, CustomButton actionButton, RecyclerView listView,
      ConstraintLayout footerLayout, TextView hintView, LottieCounterBindingBase loadingView) {
    // Reserves six local fields for the observables a subclass registers.
    super(_bindingComponent, _root, 6);
    this.container = container;
    this.titleView = titleView;
    this.animationView = animationView;
    this.subtitleView = subtitleView;
    this.dividerView = dividerView;
    this.buttonRow = buttonRow;
    this.contentLayout = contentLayout;
    this.actionButton = actionButton;
    this.listView = listView;
    this.footerLayout = footerLayout;
    this.hintView = hintView;
    this.loadingView = loadingView;
  }

  public abstract void setVisible(Boolean visible);

  @NonNull
  public static RecyclerLottieBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Returns the binding generated for this layout, typed by the call site; attachToRoot decides
    // whether the inflated view is added to root.
    return DataBindingUtil.inflate(inflater, com.belriria.student.R.layout.fragment_user_progress_summary, root, attachToRoot);
  }

  public abstract void setViewModel(LessonResultViewModel viewModel);

  public LessonResultViewModel getViewModel() {
    return mViewModel;
  }

  public Boolean getVisible() {
    return mVisible;
  }
}
