/*
 * Ties the chatbot screen's layout to a ChatbotViewModel. The constructor maps 21 views by index,
 * and setViewModel stores the model and marks bit 0x4. executeBindings then registers the user
 * input and loading state flows as local fields 0 and 1. Emissions of those flows reach
 * onFieldChange and mark bit 0x1 or 0x2, and the next pass writes the input text or the machine
 * translation text. On the first pass that has a view model, a text watcher and a send click
 * listener are attached once. Both read the viewModel field when they fire, so they follow
 * whichever model was set last.
 */
package app.databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.recyclerview.widget.RecyclerView;

import com.belriria.student.BR;
import com.belriria.student.R;
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotViewModel;

import app.chatbot.ChatbotLoadingState;
import chatbotui.ChatInputBar;
import chatbotui.SpeechInputPanel;
import kotlinx.coroutines.flow.StateFlow;

/**
 * Binds fragment_chat_bot to the chatbot view model: the input field both ways (what the user types
 * goes to updateInputText, a cleared or spoken input comes back), send, and the translation
 * panel's text. The fragment sets up the lists, the help drawer and the record button itself.
 */
public final class FragmentChatBotBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each layout id to its slot in the bindings array. Slot 0 is the root parentLayout
        // and has no entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header, 1);
        sViewsWithIds.put(R.id.titleSwitcher, 2);
        sViewsWithIds.put(R.id.chatLayout, 3);
        sViewsWithIds.put(R.id.chatbotAvatar, 4);
        sViewsWithIds.put(R.id.chatbotAvatarLayout, 5);
        sViewsWithIds.put(R.id.accordionHeader, 6);
        sViewsWithIds.put(R.id.accordionRecyclerView, 7);
        sViewsWithIds.put(R.id.messageRecyclerView, 8);
        sViewsWithIds.put(R.id.helpBar, 9);
        sViewsWithIds.put(R.id.machineTranslationContainer, 10);
        sViewsWithIds.put(R.id.machineTranslation, 11);
        sViewsWithIds.put(R.id.helpContainer, 12);
        sViewsWithIds.put(R.id.helpHeader, 13);
        sViewsWithIds.put(R.id.dragIcon, 14);
        sViewsWithIds.put(R.id.helpRecyclerView, 15);
        sViewsWithIds.put(R.id.helpButtonContainer, 16);
        sViewsWithIds.put(R.id.helpButton, 17);
        sViewsWithIds.put(R.id.inputContainer, 18);
        sViewsWithIds.put(R.id.inputBar, 19);
        sViewsWithIds.put(R.id.speechInput, 20);
    }

    @NonNull
    public final ConstraintLayout parentLayout;
    @NonNull
    public final ChatbotHeaderBinding header;
    @NonNull
    public final TextSwitcher titleSwitcher;
    @NonNull
    public final MotionLayout chatLayout;
    @NonNull
    public final FrameLayout chatbotAvatar;
    @NonNull
    public final ImageWithShimmerBinding chatbotAvatarLayout;
    @NonNull
    public final TextView accordionHeader;
    @NonNull
    public final RecyclerView accordionRecyclerView;
    @NonNull
    public final RecyclerView messageRecyclerView;
    @NonNull
    public final View helpBar;
    @NonNull
    public final ConstraintLayout machineTranslationContainer;
    @NonNull
    public final TextView machineTranslation;
    @NonNull
    public final MotionLayout helpContainer;
    @NonNull
    public final FrameLayout helpHeader;
    @NonNull
    public final View dragIcon;
    @NonNull
    public final RecyclerView helpRecyclerView;
    @NonNull
    public final FrameLayout helpButtonContainer;
    @NonNull
    public final ImageButton helpButton;
    @NonNull
    public final FrameLayout inputContainer;
    @NonNull
    public final ChatInputBar inputBar;
    @NonNull
    public final SpeechInputPanel speechInput;

    @Nullable
    private ChatbotViewModel viewModel;
    /** Bits: 0x1 the input text changed, 0x2 the translation changed, 0x4 the view model was set. */
    private long dirtyFlags = 0x4L;
    /**
     * Set on the first pass that has a non-null view model and never reset.
     */
    private boolean listenersSet;

    public FragmentChatBotBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, null, sViewsWithIds));
    }

    private FragmentChatBotBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: 0 is the user input flow and 1 is the loading state flow.
        super(bindingComponent, root, 2);
        parentLayout = (ConstraintLayout) bindings[0];
        // The header and avatar layouts are bound as bindings of their own rather than kept as
        // plain views.
        header = ChatbotHeaderBinding.bind((View) bindings[1]);
        titleSwitcher = (TextSwitcher) bindings[2];
        chatLayout = (MotionLayout) bindings[3];
        chatbotAvatar = (FrameLayout) bindings[4];
        chatbotAvatarLayout = DataBindingUtil.bind((View) bindings[5]);
        accordionHeader = (TextView) bindings[6];
        accordionRecyclerView = (RecyclerView) bindings[7];
        messageRecyclerView = (RecyclerView) bindings[8];
        helpBar = (View) bindings[9];
        machineTranslationContainer = (ConstraintLayout) bindings[10];
        machineTranslation = (TextView) bindings[11];
        helpContainer = (MotionLayout) bindings[12];
        helpHeader = (FrameLayout) bindings[13];
        dragIcon = (View) bindings[14];
        helpRecyclerView = (RecyclerView) bindings[15];
        helpButtonContainer = (FrameLayout) bindings[16];
        helpButton = (ImageButton) bindings[17];
        inputContainer = (FrameLayout) bindings[18];
        inputBar = (ChatInputBar) bindings[19];
        speechInput = (SpeechInputPanel) bindings[20];
        parentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static FragmentChatBotBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes a null component when inflating fragment_chat_bot.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_chat_bot, root, attachToRoot, null);
    }

    @Nullable
    public ChatbotViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(@Nullable ChatbotViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == BR.viewModel) {
            setViewModel((ChatbotViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        ChatbotViewModel vm = viewModel;
        // The flows are re-registered only when the view model was set or on a full rebind;
        // emissions alone keep the existing registrations.
        if ((flags & 0x4L) != 0) {
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, vm == null ? null : vm.getUserInputText());
            ViewDataBindingKtx.updateStateFlowRegistration(this, 1, vm == null ? null : vm.getLoadingState());
        }
        // With no view model nothing is drawn, and the listeners wait for a later pass that has
        // one.
        if (vm == null) {
            return;
        }
        // Runs for an input emission (0x1), a new model (0x4) or a full rebind.
        if ((flags & 0x5L) != 0) {
            String text = vm.getUserInputText().getValue();
            String shown = inputBar.textInput.getText().toString();
            // Only a change from outside (cleared after sending, spoken text) is written back, so
            // the cursor stays where the user types.
            if (!shown.equals(text == null ? "" : text)) {
                // For example, if the flow holds "" while the field shows "hi", the field is set
                // to "" and the cursor is moved to the end. A null value counts as "", so it
                // matches an empty field and writes nothing.
                inputBar.textInput.setText(text);
                inputBar.textInput.setSelection(inputBar.textInput.length());
            }
        }
        // Mask 0x6 means a loading state emission or a new model refreshes the translation text
        // from the state's utterance.
        if ((flags & 0x6L) != 0) {
            ChatbotLoadingState state = vm.getLoadingState().getValue();
            machineTranslation.setText(state.getUtterance());
        }
        // The flag ensures that only one watcher and one send listener are ever attached, however
        // many passes run.
        if (!listenersSet) {
            listenersSet = true;
            inputBar.textInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    ChatbotViewModel current = viewModel;
                    String text = s.toString();
                    // Skipping text equal to the flow's value stops a loop. A value written back
                    // above fires this watcher again, but it matches, so updateInputText is not
                    // called.
                    if (current != null && !text.equals(current.getUserInputText().getValue())) {
                        current.updateInputText(text);
                    }
                }
            });
            inputBar.sendButton.setOnClickListener(v -> {
                ChatbotViewModel current = viewModel;
                // A tap with no view model does nothing.
                if (current != null) {
                    current.sendUserInput();
                }
            });
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x7 sets all three bits, so a full rebind re-registers both flows and rewrites both
            // the input and the translation.
            dirtyFlags = 0x7L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // Any local field other than 0 is taken as the loading state. fieldId is not checked,
            // so every notice from either flow marks a bit and returns true.
            dirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
        }
        return true;
    }
}
