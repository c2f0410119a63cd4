/*
 * Declares the binding for a scrolling card layout. It holds final references to the layout's
 * views and to the bindings of its included sub-layouts, plus a StudyPlanView variable that an
 * implementing subclass applies through setViewModel. Every reference is fixed in the constructor,
 * so one binding instance stays tied to one inflated view tree.
 */
package app.databinding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import app.ui.listeners.StudyPlanView;

public abstract class CardScrollBinding extends ViewDataBinding {
  @NonNull
  public final CardBindingBase header;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final ShapeImageBinding statOne;

  @NonNull
  public final ShapeImageBinding statTwo;

  @NonNull
  public final BindingBase chart;

  @NonNull
  public final ShapeImageBinding statThree;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final ShapeImageBinding statFour;

  @NonNull
  public final LoadingButtonBinding list;

  @NonNull
  public final ShapeImageBinding statFive;

  @NonNull
  public final TextView emptyLabel;

  /**
   * Starts null, because the constructor never assigns it.
   */
  public StudyPlanView viewModel;

  public CardScrollBinding(DataBindingComponent _bindingComponent, View _root,
      CardBindingBase header, ConstraintLayout content, MaterialCardView card,
      ShapeImageBinding statOne, ShapeImageBinding statTwo, BindingBase chart,
      ShapeImageBinding statThree, ScrollView scroll, ShapeImageBinding statFour,
      LoadingButtonBinding list, ShapeImageBinding statFive, TextView emptyLabel) {
    // The third argument is the number of observable local field slots the base class reserves for
    // change tracking; thirteen are reserved here for the implementing subclass.
    super(_bindingComponent, _root, 13);
    this.header = header;
    this.content = content;
    this.card = card;
    this.statOne = statOne;
    this.statTwo = statTwo;
    this.chart = chart;
    this.statThree = statThree;
    this.scroll = scroll;
    this.statFour = statFour;
    this.list = list;
    this.statFive = statFive;
    this.emptyLabel = emptyLabel;
  }

  public abstract void setViewModel(@Nullable StudyPlanView viewModel);
}
