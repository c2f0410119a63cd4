/*
 * Wraps the inflated chatbot header root and its back button, which is found once by id when bind
 * is called.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.belriria.student.R;

/**
 * The view binding of chatbot_header (a plain layout included by fragment_chat_bot).
 */
public final class ChatbotHeaderBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final ImageButton backButton;

    private ChatbotHeaderBinding(@NonNull View rootView, @NonNull ImageButton backButton) {
        this.rootView = rootView;
        this.backButton = backButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatbotHeaderBinding bind(@NonNull View rootView) {
        // findViewById searches rootView and its descendants for R.id.backButton; rootView itself
        // is kept as the binding's root.
        return new ChatbotHeaderBinding(rootView, rootView.findViewById(R.id.backButton));
    }
}
