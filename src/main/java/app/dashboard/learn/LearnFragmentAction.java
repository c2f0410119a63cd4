/*
 * Bundles three unrelated UI actions into one no-argument Kotlin callback, selected by kind. The
 * first and second fields are untyped, and each branch casts them to the types it expects.
 */
package app.dashboard.learn;

import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.databinding.VideoPlayerBinding;
import app.lesson3.ListItem;

import com.belriria.student.feature.dashboard.learn.LearnFragment;
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LearnFragmentAction implements Function0 {
    public final int kind;

    public final Object first;

    public final Object second;

    public LearnFragmentAction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kind 0 opens a lesson from the fragment's view model. Kind 1 hides a chatbot footer. Any
        // other kind sets text on a TextView. Each branch returns Unit.
        switch (this.kind) {
            case 0:
                Object item = this.second;
                LearnFragment learnFragment = (LearnFragment) this.first;
                // Second must be a ListItem that is specifically a LevelContentLessonItem, or the
                // cast throws ClassCastException.
                learnFragment.getViewModel().openLesson((ListItem.LevelContentLessonItem) ((ListItem) item));
                return Unit.INSTANCE;
            case 1:
                ViewDataBinding viewDataBinding = (ViewDataBinding) this.first;
                ChatbotFragment chatbotFragment = (ChatbotFragment) this.second;
                int zeroIndex = ChatbotFragment.ZERO_INDEX;
                ((VideoPlayerBinding) viewDataBinding).footerView.getRoot().setVisibility(4);
                chatbotFragment.getViewModel().hideFooter();
                return Unit.INSTANCE;
            default:
                ((TextView) this.first).setText((String) this.second);
                return Unit.INSTANCE;
        }
    }

}
