/*
 * Binds the spell-the-word screen to a ZalroVoViewModel. The answered word's text and colours come
 * from the user-answer flow, and that text's visibility from the check-button flow. The two lists
 * in slots 2 and 3 are only exposed as fields. setViewModel, invalidateAll and onFieldChange set
 * bits in mDirtyFlags and request a rebind. executeBindings takes and clears those bits under the
 * lock, re-registers each flow it reads and refreshes only the views whose bits are set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.belriria.student.R;

import adapters.BindingAdapters;
import app.exercise.AnswerItem;
import app.zalrovo.ZalroVoViewModel;
import kotlinx.coroutines.flow.StateFlow;

/**
 * Spell the word (fragment_word_puzzle): the word with its gaps and the letters to place, filled
 * by the fragment, and the word as answered, shown with its verdict once the exercise is checked.
 */
public final class FragmentZalroVoBinding extends ViewDataBinding {

    /**
     * Ids cover the two lists only; the answer text in slot 1 is found through its binding tag.
     */
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RecyclerView wordRecyclerView;
    @NonNull
    public final TextView userAnswerText;
    @NonNull
    public final RecyclerView lettersRecyclerView;
    @Nullable
    private ZalroVoViewModel viewModel;
    // Bit 1 the answered word, 2 the check button's state, 4 the view model, 8 a full rebind.
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.wordRecyclerView, 2);
        sViewsWithIds.put(R.id.lettersRecyclerView, 3);
    }

    public FragmentZalroVoBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FragmentZalroVoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable local fields: 0 is the user-answer flow and 1 is the check-button flow.
        super(bindingComponent, root, 2);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.userAnswerText = (TextView) bindings[1];
        this.userAnswerText.setTag(null);
        this.wordRecyclerView = (RecyclerView) bindings[2];
        this.lettersRecyclerView = (RecyclerView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(@Nullable ZalroVoViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 4 falls under both masks, 13 and 14, so both flows are re-registered against the
            // new model.
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(74);
        requestRebind();
    }

    @Nullable
    public ZalroVoViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 74) {
            setViewModel((ZalroVoViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A full rebind (8) alone reaches both groups, since masks 13 and 14 each include it.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-value changes of fields 0 and 1 count: field 0 marks the answer (1) and field
        // 1 marks the check state (2).
        if (fieldId != 0 || localFieldId > 1) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= localFieldId == 0 ? 1L : 2L;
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
        ZalroVoViewModel viewModel = this.viewModel;
        AnswerItem userAnswer = null;
        Boolean checkable = null;
        // Mask 13 = 1 | 4 | 8: an answer emission, a new view model or a full rebind.
        if ((dirtyFlags & 13L) != 0) {
            StateFlow<AnswerItem> flow = viewModel != null ? viewModel.getUserAnswerFlow() : null;
            // Points local field 0 at the current model's flow, so its emissions come back as bit
            // 1.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, flow);
            userAnswer = flow != null ? flow.getValue() : null;
            // With no answer yet, the text is cleared and both style adapters receive a null
            // state.
            TextViewBindingAdapter.setText(this.userAnswerText, userAnswer != null ? userAnswer.getAnswer().getText() : null);
            BindingAdapters.setLetterBackground(this.userAnswerText, userAnswer != null ? userAnswer.getState() : null);
            BindingAdapters.setLetterTextColor(this.userAnswerText, userAnswer != null ? userAnswer.getState() : null);
        }
        // Mask 14 = 2 | 4 | 8: a check-button emission, a new view model or a full rebind.
        if ((dirtyFlags & 14L) != 0) {
            StateFlow<Boolean> flow = viewModel != null ? viewModel.getShowCheckButton() : null;
            // Points local field 1 at the current model's flow, so its emissions come back as bit
            // 2.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 1, flow);
            // Example: true, or null from a missing flow, hides the text; only an explicit false
            // shows it.
            checkable = flow != null ? flow.getValue() : null;
            // The answered word shows with the verdict, once there is nothing left to check.
            BindingAdapters.setVisible(this.userAnswerText, Boolean.FALSE.equals(checkable));
        }
    }
}
