/*
 * Holds the two text views of a chatbot expression row and a ChatbotExpression value field;
 * nothing in this class writes that value to the views.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotExpression;

/**
 * Has no abstract setter, so assigning chatbotExpression only stores the value.
 */
public abstract class ChatbotExpressionBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  public ChatbotExpression chatbotExpression;

  public ChatbotExpressionBinding(DataBindingComponent _bindingComponent, View _root,
      TextView titleText, TextView subtitleText) {
    // Zero local field slots are reserved, so the base class tracks no observable values for this
    // binding.
    super(_bindingComponent, _root, 0);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
}
