/*
 * Binds the pronunciation exercise. executeBindings registers three of the view model's
 * StateFlows: the card model in slot 0, the blocker flag in slot 1 and the recognizer state in
 * slot 2. Each emission returns through onFieldChange as the bit 1 shl slot. Each of the three
 * binding blocks runs only for its own bit, a new view model or a full rebind. The flash_card
 * include receives the card model and shares this binding's invalidation, pending checks,
 * lifecycle owner and pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LifecycleOwner;

import com.belriria.student.R;
import com.belriria.student.feature.dashboard.learning.exercise.pronunciation.PronunciationViewModel;

import app.flashcard.FlashCardModel;
import app.speech.recognition.ChatbotEvent;
import kotlinx.coroutines.flow.StateFlow;

/**
 * Pronunciation (fragment_pronunciation): the expression's card (flash_card include), what the
 * recognizer heard, the record button (selected while recording) and the microphone blocker.
 * Dirty bits: 0x1 the card model, 0x2 the blocker flag, 0x4 the recognizer state, 0x8 the view
 * model, 0x10 a full rebind.
 */
public final class FragmentPronunciationBinding extends ViewDataBinding {

    /**
     * Six slots: the root holds the flash_card include at slot 1, the text and the blocker sit at
     * 2 and 3 by binding tag, and the two buttons sit at 4 and 5 by id.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final FlashCardBinding3 card;
    @NonNull
    public final TextView recognizedText;
    @NonNull
    public final LinearLayout blockerView;
    @NonNull
    public final Button recordButton;
    @NonNull
    public final Button openSettingsButton;
    @Nullable
    private PronunciationViewModel viewModel;
    private long mDirtyFlags = -1;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[]{"flash_card"}, new int[]{1}, new int[]{R.layout.flash_card});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recordButton, 4);
        sViewsWithIds.put(R.id.openSettingsButton, 5);
    }

    public FragmentPronunciationBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FragmentPronunciationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed slots, one for each flow.
        super(bindingComponent, root, 3);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.card = (FlashCardBinding3) bindings[1];
        setContainedBinding(this.card);
        this.recognizedText = (TextView) bindings[2];
        this.recognizedText.setTag(null);
        this.blockerView = (LinearLayout) bindings[3];
        this.blockerView.setTag(null);
        this.recordButton = (Button) bindings[4];
        this.openSettingsButton = (Button) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(@Nullable PronunciationViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        // 74 is the id that setVariable routes here.
        notifyPropertyChanged(74);
        requestRebind();
    }

    @Nullable
    public PronunciationViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 74) {
            setViewModel((PronunciationViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        // Invalidating the card as well makes a full rebind redraw it along with this binding.
        card.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return card.hasPendingBindings();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        card.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Declines anything outside slots 0 to 2, so the shift below yields only 0x1, 0x2 or 0x4.
        if (fieldId != 0 || localFieldId < 0 || localFieldId > 2) {
            return false;
        }
        synchronized (this) {
            // For example, the recognizer in slot 2 sets 1 shl 2 = 0x4.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PronunciationViewModel viewModel = this.viewModel;
        // 0x19 is the card bit 0x1 plus the view model bit 0x8 plus the full bit 0x10. The next
        // two masks swap 0x1 for 0x2 and 0x4, so a recognizer emission leaves the card and the
        // blocker alone.
        if ((dirtyFlags & 0x19L) != 0) {
            StateFlow<FlashCardModel> model = viewModel != null ? viewModel.getFlashCardModel() : null;
            // Re-registering follows the flow of the current view model, and a null flow drops the
            // subscription.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, model);
            card.setFlashCard(model != null ? model.getValue() : null);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            StateFlow<Boolean> blocked = viewModel != null ? viewModel.getShouldShowBlockerView() : null;
            ViewDataBindingKtx.updateStateFlowRegistration(this, 1, blocked);
            // safeUnbox turns a null value into false, so having no view model or no value hides
            // the blocker.
            boolean show = blocked != null && ViewDataBinding.safeUnbox(blocked.getValue());
            this.blockerView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            StateFlow<ChatbotEvent> state = viewModel != null ? viewModel.getSpeechRecognizerState() : null;
            ViewDataBindingKtx.updateStateFlowRegistration(this, 2, state);
            ChatbotEvent event = state != null ? state.getValue() : null;
            // What was heard stays until the next recording starts.
            if (event instanceof ChatbotEvent.Result) {
                this.recognizedText.setText(((ChatbotEvent.Result) event).getTranscript());
            } else if (event instanceof ChatbotEvent.Started) {
                this.recognizedText.setText(null);
            }
            // Selected only while recording has started; a result or any other event unselects the
            // button.
            this.recordButton.setSelected(event instanceof ChatbotEvent.Started);
        }
        // Runs the card's pass now so it shows the model set above in this frame.
        executeBindingsOn(card);
    }
}
