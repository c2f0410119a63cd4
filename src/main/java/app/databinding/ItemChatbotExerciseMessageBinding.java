/*
 * Binds a chatbot exercise message directly rather than through the rebind cycle: executeBindings
 * does nothing, hasPendingBindings is always false, and each setter writes to the views or
 * listeners at once. setViewModel sets the question text and rebuilds the option row with one new
 * Button per option. The audio button and each option button read the current callbacks when
 * tapped, so callbacks set after the message still take effect. The avatar is bound as its own
 * binding from its included view.
 */
package app.databinding;

import android.annotation.SuppressLint;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belriria.student.R;
import com.belriria.student.feature.dashboard.learning.chatbot.BotTextToSpeechItem;

import app.chatbot.BotExerciseMessage;
import app.chatbot.BotExerciseOption;
import app.chatbot.TextProvider;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Binds item_chatbot_exercise_message: the exercise's question, one button per option (a tapped
 * option goes to the option click), the speaker that reads the question out, and the message's
 * long click and touch.
 */
public final class ItemChatbotExerciseMessageBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Maps each id to its slot; slot 0, the root, is found by its binding tag.
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.exerciseTitle, 2);
        sViewsWithIds.put(R.id.audioButton, 3);
        sViewsWithIds.put(R.id.exerciseOptions, 4);
    }

    @NonNull
    public final ImageWithShimmerBinding avatar;
    @NonNull
    public final TextView exerciseTitle;
    @NonNull
    public final ImageButton audioButton;
    @NonNull
    public final LinearLayout exerciseOptions;

    @Nullable
    private BotExerciseMessage viewModel;
    @Nullable
    private Function1<? super BotTextToSpeechItem, Unit> audioClick;
    @Nullable
    private Function1<? super TextProvider, Unit> optionClick;

    public ItemChatbotExerciseMessageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root and the four views mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ItemChatbotExerciseMessageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // DataBindingUtil.bind builds the avatar's own binding from its view, which exposes its
        // image and shimmer.
        avatar = DataBindingUtil.bind((View) bindings[1]);
        exerciseTitle = (TextView) bindings[2];
        audioButton = (ImageButton) bindings[3];
        exerciseOptions = (LinearLayout) bindings[4];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // The speaker reads the exercise's question out.
        audioButton.setOnClickListener(v -> {
            // The message is read at tap time, so the speaker uses the message bound now; with no
            // message or no callback the tap does nothing.
            BotExerciseMessage message = viewModel;
            if (audioClick != null && message != null) {
                audioClick.invoke(new BotTextToSpeechItem() {
                    @NonNull
                    @Override
                    public String getText() {
                        // Uses the message read at the tap, so a later setViewModel does not
                        // change this item's text.
                        return message.getTitle();
                    }
                });
            }
        });
    }

    /** The exercise message shown. */
    public void setViewModel(@Nullable BotExerciseMessage message) {
        viewModel = message;
        exerciseTitle.setText(message == null ? null : message.getTitle());
        // Old option buttons are removed first, so rebinding a recycled item never stacks buttons
        // from an earlier message; a null message or null options leave the row empty.
        exerciseOptions.removeAllViews();
        if (message != null && message.getOptions() != null) {
            for (BotExerciseOption option : message.getOptions()) {
                Button button = new Button(exerciseOptions.getContext());
                button.setText(option.getText());
                // optionClick is read at tap time, not when the button is built, so
                // setOnOptionClick may be called before or after setViewModel; the tapped option
                // itself is passed as the TextProvider.
                button.setOnClickListener(v -> {
                    if (optionClick != null) {
                        optionClick.invoke(option);
                    }
                });
                exerciseOptions.addView(button);
            }
        }
    }

    public void setAudioClick(@Nullable Function1<? super BotTextToSpeechItem, Unit> audioClick) {
        this.audioClick = audioClick;
    }

    public void setOnOptionClick(@Nullable Function1<? super TextProvider, Unit> optionClick) {
        this.optionClick = optionClick;
    }

    public void setLongClick(@Nullable View.OnLongClickListener longClick) {
        // Only the question text gets the long click, not the whole message; null removes it.
        exerciseTitle.setOnLongClickListener(longClick);
    }

    /** touched runs when the message is touched; the touch goes on to the views. */
    @SuppressLint("ClickableViewAccessibility")
    public void setTouchListener(@Nullable Function0<Unit> touched) {
        getRoot().setOnTouchListener(touched == null ? null : (View v, MotionEvent event) -> {
            // Only the first finger-down of a gesture fires the callback, once per gesture; moves
            // and ups are ignored.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                touched.invoke();
            }
            return false;
        });
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Nothing can be set by variable id; the public setters are the only way in.
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, because the setters apply their values at once and nothing waits for a
        // rebind.
        return false;
    }

    @Override
    public void invalidateAll() {
        // The requested rebind reaches the empty executeBindings and changes nothing.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
