/*
 * Holds one chatbot goal row's icon, id text and name text, plus a public ChatbotGoal item; the
 * base gets zero observed field slots.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotGoal;

public abstract class ChatbotGoalBinding extends ViewDataBinding {
    @NonNull
    public final ImageView goalIcon;
    public ChatbotGoal item;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView idText;

    /**
     * The first TextView becomes idText and the second nameText, a mix-up the compiler would not
     * catch since both share a type.
     */
    public ChatbotGoalBinding(View view, ImageView imageView, TextView textView, TextView textView2, DataBindingComponent dataBindingComponent) {
        super((Object) dataBindingComponent, view, 0);
        this.goalIcon = imageView;
        this.idText = textView;
        this.nameText = textView2;
    }

}
