/*
 * Binds the class-join form to a ClassroomJoinViewModel. Six Boolean StateFlows drive the join
 * button's enabled state, the name field's visibility, and the visibility and checked state of
 * both checkboxes, while taps on the button and checkboxes call back into the model. Changes set
 * bits in mDirtyFlags under the binding's lock. executeBindings takes and clears those bits,
 * re-registers only the flows whose slot, model or full invalidation is dirty, and then writes
 * every view. Section and InputField group the mapped views into blocks and text fields.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import classroom.join.ClassroomJoinViewModel;
import com.belriria.student.R;
import com.google.android.material.textfield.TextInputLayout;

import kotlinx.coroutines.flow.StateFlow;

/**
 * fragment_classroom_join. The view model's flows under their (scrambled) names: isLoading is the
 * join button's enabled state, isSubmitting a join in progress, isJoinEnabled whether the name is
 * asked for, isClassFound whether the terms and privacy policy apply, isDeepLinkUsed and
 * isCodeValid whether they are accepted (a tap on each toggles it: onScreenShown,
 * onRetryClicked). The join button runs onJoinClicked. Observed slots 0-5 in that order; dirty
 * bits 1 << slot, 0x40 view model, 0x80 full invalidation.
 */
public final class FragmentClassroomJoinBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds;
    /**
     * Pending dirty bits, read and written only inside synchronized(this).
     */
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final Section deepLinkInfo;
    @NonNull
    public final TextView description;
    /** The class code. */
    @NonNull
    public final InputField input;
    /** The student's name, where the class asks for it. */
    @NonNull
    public final InputField codeInputLayout;
    @NonNull
    public final CheckBox termsCheck;
    @NonNull
    public final CheckBox privacyCheck;
    @NonNull
    public final Button joinButton;
    @NonNull
    public final Section noCodeLayout;
    @NonNull
    public final Section invalidCodeLayout;
    @Nullable
    public ClassroomJoinViewModel viewModel;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.deep_link_info, 1);
        sViewsWithIds.put(R.id.description, 2);
        sViewsWithIds.put(R.id.code_input, 3);
        sViewsWithIds.put(R.id.code_edit, 4);
        sViewsWithIds.put(R.id.name_input, 5);
        sViewsWithIds.put(R.id.name_edit, 6);
        sViewsWithIds.put(R.id.terms_check, 7);
        sViewsWithIds.put(R.id.privacy_check, 8);
        sViewsWithIds.put(R.id.join_button, 9);
        sViewsWithIds.put(R.id.no_code_layout, 10);
        sViewsWithIds.put(R.id.no_code_title, 11);
        sViewsWithIds.put(R.id.no_code_button, 12);
        sViewsWithIds.put(R.id.invalid_code_layout, 13);
        sViewsWithIds.put(R.id.invalid_code_title, 14);
        sViewsWithIds.put(R.id.invalid_code_button, 15);
    }

    /** A block of the screen: its root, and a title and a button where it has them. */
    public static final class Section {
        @NonNull
        public final View root;
        /**
         * Null for deepLinkInfo, which is mapped with its root alone.
         */
        public final TextView title;
        public final Button button;

        Section(@NonNull View root, TextView title, Button button) {
            this.root = root;
            this.title = title;
            this.button = button;
        }
    }

    /** A text field in its input layout, whose error and helper texts show under it. */
    public static final class InputField {
        @NonNull
        public final TextInputLayout root;
        @NonNull
        public final EditText input;

        InputField(@NonNull TextInputLayout root, @NonNull EditText input) {
            this.root = root;
            this.input = input;
        }

        @Nullable
        public CharSequence getError() {
            return root.getError();
        }

        public void setError(@Nullable CharSequence error) {
            root.setError(error);
        }

        @Nullable
        public CharSequence getHelperText() {
            return root.getHelperText();
        }

        public void setHelperText(@Nullable CharSequence helperText) {
            root.setHelperText(helperText);
        }
    }

    @NonNull
    public static FragmentClassroomJoinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Goes through DataBindingUtil, which builds the binding for fragment_classroom_join.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_classroom_join, root, attachToRoot);
    }

    public FragmentClassroomJoinBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Sixteen slots: the root at 0 and the fifteen ids from sViewsWithIds at 1-15.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
    }

    private FragmentClassroomJoinBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six observed slots, one for each flow read in executeBindings.
        super(bindingComponent, root, 6);
        // All bits are set until invalidateAll below narrows the state to the full-invalidation
        // bit 0x80.
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slots are unpacked in id-table order. The deep-link block has only its root, while slots
        // 10-12 and 13-15 give the other two blocks a title and a button each.
        this.deepLinkInfo = new Section((View) bindings[1], null, null);
        this.description = (TextView) bindings[2];
        // Slots 3 and 4 (code_input, code_edit) and slots 5 and 6 (name_input, name_edit) become
        // the two fields.
        this.input = new InputField((TextInputLayout) bindings[3], (EditText) bindings[4]);
        this.codeInputLayout = new InputField((TextInputLayout) bindings[5], (EditText) bindings[6]);
        this.termsCheck = (CheckBox) bindings[7];
        this.privacyCheck = (CheckBox) bindings[8];
        this.joinButton = (Button) bindings[9];
        this.noCodeLayout = new Section((View) bindings[10], (TextView) bindings[11], (Button) bindings[12]);
        this.invalidCodeLayout = new Section((View) bindings[13], (TextView) bindings[14], (Button) bindings[15]);
        setRootTag(root);
        invalidateAll();
    }

    @Nullable
    public ClassroomJoinViewModel getViewModel() {
        return this.viewModel;
    }

    public void setViewModel(@Nullable ClassroomJoinViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x40 makes the next pass re-register all six flows against the new model and
            // replace the three click listeners.
            this.mDirtyFlags |= 0x40;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x80 alone already covers every flow and the
            // listeners.
            this.mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings clears the bits.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable is accepted by id. The view model only arrives through setViewModel.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only property id 0 from slots 0-5 counts. For example, a change on slot 3 sets bit 0x08
        // and returns true, so a rebind is scheduled.
        if (fieldId != 0 || localFieldId > 5) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    private boolean read(long dirtyFlags, int slot, @Nullable StateFlow<Boolean> flow) {
        // Re-registers a slot only when its own bit or 0x40/0x80 is dirty. For example, dirty 0x08
        // re-registers slot 3 alone, yet the current value of every slot is still read.
        if ((dirtyFlags & ((1L << slot) | 0xc0L)) != 0) {
            ViewDataBindingKtx.updateStateFlowRegistration(this, slot, flow);
        }
        // A null model, null flow or null value all read as false.
        return flow != null && Boolean.TRUE.equals(flow.getValue());
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Takes and clears the bits in one locked step, so changes arriving during the pass
            // set fresh bits for the next one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ClassroomJoinViewModel model = this.viewModel;
        boolean canJoin = read(dirtyFlags, 0, model == null ? null : model.isLoading());
        boolean submitting = read(dirtyFlags, 1, model == null ? null : model.isSubmitting());
        boolean asksName = read(dirtyFlags, 2, model == null ? null : model.isJoinEnabled());
        boolean termsApply = read(dirtyFlags, 3, model == null ? null : model.isClassFound());
        boolean termsAccepted = read(dirtyFlags, 4, model == null ? null : model.isDeepLinkUsed());
        boolean privacyAccepted = read(dirtyFlags, 5, model == null ? null : model.isCodeValid());
        // Enabled only when slot 0 is true and slot 1 is not. For example, true and true leave the
        // button disabled.
        this.joinButton.setEnabled(canJoin && !submitting);
        this.codeInputLayout.root.setVisibility(asksName ? View.VISIBLE : View.GONE);
        // Both checkboxes share the slot 3 flag for visibility, while their checked states come
        // from slots 4 and 5.
        this.termsCheck.setVisibility(termsApply ? View.VISIBLE : View.GONE);
        this.privacyCheck.setVisibility(termsApply ? View.VISIBLE : View.GONE);
        this.termsCheck.setChecked(termsAccepted);
        this.privacyCheck.setChecked(privacyAccepted);
        // Listeners are replaced only when the model is set or everything is invalidated. Each
        // lambda captures the model read at the start of this pass, and a null model clears the
        // listener.
        if ((dirtyFlags & 0xc0) != 0) {
            this.joinButton.setOnClickListener(model == null ? null : v -> model.onJoinClicked());
            this.termsCheck.setOnClickListener(model == null ? null : v -> model.onScreenShown());
            this.privacyCheck.setOnClickListener(model == null ? null : v -> model.onRetryClicked());
        }
    }
}
