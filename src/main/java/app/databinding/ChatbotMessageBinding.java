/*
 * Abstract data-binding base for a chat message layout. It keeps the message TextView and send
 * ImageButton passed in by a subclass, plus a ChatbotViewModel set through setViewModel and a
 * HelpListItem.Help listener field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belriria.student.feature.dashboard.learning.chatbot.HelpListItem;
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotViewModel;

public abstract class ChatbotMessageBinding extends ViewDataBinding {
    @NonNull
    public final TextView messageText;
    @NonNull
    public final ImageButton sendButton;
    public ChatbotViewModel viewModel;
    public HelpListItem.Help listener;

    public ChatbotMessageBinding(DataBindingComponent _bindingComponent, View _root, TextView messageText, ImageButton sendButton) {
        // Zero local fields are reserved, so this base observes no values itself.
        super(_bindingComponent, _root, 0);
        this.messageText = messageText;
        this.sendButton = sendButton;
    }

    public abstract void setViewModel(ChatbotViewModel value);
}
