/*
 * Abstract binding base for a layout with an icon, a TickerView and a text view. It holds an
 * onTick callback, a ChatbotEffect and a label that subclasses bind through the three setters.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotEffect;

import com.robinhood.ticker.TickerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public abstract class TickerBinding extends ViewDataBinding {

  @NonNull
  public final ImageView iconView;

  /**
   * Null until setOnTick is called.
   */
  public Function0<Unit> mOnTick;

  @NonNull
  public final TextView textView;

  public ChatbotEffect mViewModel;

  @NonNull
  public final TickerView tickerView;

  public String mLabel;

  public TickerBinding(DataBindingComponent _bindingComponent, View _root,
      ImageView iconView, TickerView tickerView, TextView textView) {
    // Zero local fields, so no observable is registered at this level.
    super(_bindingComponent, _root, 0);
    this.iconView = iconView;
    this.tickerView = tickerView;
    this.textView = textView;
  }

  public abstract void setOnTick(Function0<Unit> onTick);

  public abstract void setViewModel(ChatbotEffect viewModel);

  public abstract void setLabel(String label);
}
