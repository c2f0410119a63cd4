/*
 * Binds a QuestionItem's question into the card's text view, while the answers RecyclerView is
 * only located and handed to the ItemAnswersBinding base. setItem and invalidateAll set dirty bits
 * and request a rebind. executeBindings later takes and clears those bits under the lock and
 * writes the question text when either bit is set. A null item clears the text.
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
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.belriria.student.R;

import app.singlechoice.QuestionItem;

/**
 * Binds the question text; the answers list is found by id and filled by the caller.
 */
public final class ItemQuestionCardBinding extends ItemAnswersBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Bit 1 is the question, bit 2 a full rebind.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the answers list is found by its id, into slot 2. The root and question text are
        // found through their binding tags.
        sViewsWithIds.put(R.id.answersRecyclerView, 2);
    }

    public ItemQuestionCardBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: root layout at 0, question text at 1 and answers list at 2, as the private
        // constructor casts them.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemQuestionCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (RecyclerView) bindings[2], (TextView) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tags that mapBindings used to find these views, so they carry no binding
        // markers afterwards.
        this.rootLayout.setTag(null);
        this.questionText.setTag(null);
        setRootTag(root);
        // Sets bit 2 so the first executeBindings writes the text even before any item is set.
        invalidateAll();
    }

    @Override
    public void setItem(@Nullable QuestionItem item) {
        this.item = item;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        // Observers of the item property are told of the change, and requestRebind schedules
        // executeBindings.
        notifyPropertyChanged(36);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The variable id is not checked: any id is treated as the item, and a value that is not a
        // QuestionItem throws ClassCastException.
        setItem((QuestionItem) variable);
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR, so a pending bit 1 is replaced. Bit 2 alone is
            // enough because executeBindings tests mask 3.
            mDirtyFlags = 2L;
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and zeroing the flags in one locked step means a setItem that arrives during
            // binding sets a fresh bit and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        QuestionItem item = this.item;
        String question = null;
        // Mask 3 covers both bits. With a null item the question stays null, so the text view is
        // cleared rather than left as it was.
        if ((dirtyFlags & 3L) != 0 && item != null) {
            question = item.getQuestion();
        }
        if ((dirtyFlags & 3L) != 0) {
            TextViewBindingAdapter.setText(this.questionText, question);
        }
    }
}
