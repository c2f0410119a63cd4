/*
 * Packs several zero-argument callbacks into one Function0 class. The constructor stores a
 * receiver and an integer kind, and invoke casts the receiver to the type that kind expects and
 * runs its action. Kinds 0, 1, 3 and 4 return Unit. Kind 2 returns what NavigationHelper.resolve
 * gives, kind 5 returns a string built from a resource, and any other kind returns the result of
 * Balloon.h. A receiver that does not match its kind fails with a ClassCastException only when
 * invoke runs.
 */
package app.drarinex.evaluation;

import androidx.appcompat.app.AppCompatActivity;

import navigation.NavigationHelper;

import util.Strings;

import com.skydoves.balloon.Balloon;
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotFragment;
import com.belriria.student.feature.parent_gate.BravoFenDialogFragment;
import com.belriria.student.feature.web_view.WebViewActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DialogActionLambda implements Function0 {
    public final int kind;
    public final Object receiver;

    public DialogActionLambda(Object receiver, int kind) {
        this.kind = kind;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object receiver = this.receiver;
        switch (kind) {
            case 0:
                ((LessonResultSummaryViewModelImpl) receiver).getActions().post(SummaryEvent.Finish.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                ((BravoFenDialogFragment) receiver).getViewModel().onBravoFenClosed();
                return Unit.INSTANCE;
            case 2:
                return NavigationHelper.resolve((NavigationHelper) receiver);
            case 3: {
                ChatbotFragment fragment = (ChatbotFragment) receiver;
                int defaultValue = ChatbotFragment.DEFAULT_VALUE;
                fragment.getViewModel().onChatbotDismissed();
                return Unit.INSTANCE;
            }
            case 4: {
                // Kind 4 accepts a null receiver: casting null succeeds, and the wrapped function
                // is then skipped.
                Function0 function = (Function0) receiver;
                if (function != null) {
                    function.invoke();
                }
                return Unit.INSTANCE;
            }
            case 5: {
                AppCompatActivity activity = (WebViewActivity) receiver;
                int defaultValue = WebViewActivity.DEFAULT_VALUE;
                return Strings.concat("https://", activity.getResources().getString(2132017242));
            }
            default:
                // Any kind outside 0 to 5 lands here, so its receiver must be a Balloon.
                return Balloon.h((Balloon) receiver);
        }
    }
}
