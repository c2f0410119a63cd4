/*
 * Holds references to three views found by id and binds nothing to them. With no variables, no
 * observed fields and an empty executeBindings, setting their contents and handling the button are
 * left to whoever holds the binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belriria.student.R;

/**
 * Binds fragment_language_correction: the user's message, its correction and the button that
 * closes the sheet. No variables; the fragment fills the texts.
 */
public final class FragmentLanguageCorrectionBinding extends ViewDataBinding {
    /**
     * Id to slot: original message 1, corrected message 2, done button 3; the root takes slot 0.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.originalMessage, 1);
        sViewsWithIds.put(R.id.correctedMessage, 2);
        sViewsWithIds.put(R.id.doneButton, 3);
    }

    @NonNull
    public final TextView originalMessage;
    @NonNull
    public final TextView correctedMessage;
    @NonNull
    public final Button doneButton;

    public FragmentLanguageCorrectionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots, no includes; the component may be null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FragmentLanguageCorrectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so onFieldChange is never reached with anything to track.
        super(bindingComponent, root, 0);
        originalMessage = (TextView) bindings[1];
        correctedMessage = (TextView) bindings[2];
        doneButton = (Button) bindings[3];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static FragmentLanguageCorrectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With a null component, inflates the layout and returns its binding cast to this type.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_language_correction, root, attachToRoot, null);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Rejects every id; there is no variable to set.
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Nothing is ever dirty, since executeBindings has nothing to apply.
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
