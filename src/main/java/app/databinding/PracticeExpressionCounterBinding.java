/*
 * Binds a counter row's label text and tap handler. onTick and label each set their own dirty bit
 * and request a rebind, and executeBindings applies only the parts whose bit, or the
 * full-invalidation bit, is set. onFieldChange handles no callback, so values reach the views only
 * through these setters. setViewModel stores its value without setting a bit or requesting a
 * rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotEffect;
import com.belriria.student.R;
import com.robinhood.ticker.TickerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * practice_expression_counter: the label is bound, a tap on the counter runs onTick. Dirty bits:
 * 1 onTick, 2 viewModel, 4 label, 8 full invalidation.
 */
public final class PracticeExpressionCounterBinding extends TickerBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        // Root slot 0, the label slot 1 (binding_1); icon and ticker slots 2, 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon, 2);
        sViewsWithIds.put(R.id.ticker, 3);
    }

    public PracticeExpressionCounterBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private PracticeExpressionCounterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The mapBindings slots are passed in the order the parent constructor takes them: icon,
        // ticker, then the label text view.
        super(bindingComponent, root, (ImageView) bindings[2], (TickerView) bindings[3], (TextView) bindings[1]);
        // -1 marks every bit until invalidateAll below narrows it to the full-invalidation bit.
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 alone is enough, since both masks in executeBindings include it.
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is recognised, so values arrive only through the typed setters.
        return false;
    }

    @Override
    public void setOnTick(Function0<Unit> onTick) {
        this.mOnTick = onTick;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(ChatbotEffect viewModel) {
        // Stored without a dirty bit or a rebind; executeBindings does not read it.
        this.mViewModel = viewModel;
    }

    @Override
    public void setLabel(String label) {
        this.mLabel = label;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        Function0<Unit> onTick = this.mOnTick;
        // Mask 9 means onTick changed or a full rebind is due. A null onTick removes the click
        // listener; otherwise each tap calls the onTick captured at this pass, so a later
        // setOnTick takes effect only after its own rebind.
        if ((dirtyFlags & 9) != 0) {
            this.rootLayout.setOnClickListener(onTick == null ? null : v -> onTick.invoke());
        }
        // Mask 12 means the label changed or a full rebind is due; a null label is passed to the
        // adapter as is.
        if ((dirtyFlags & 12) != 0) {
            TextViewBindingAdapter.setText(this.textView, this.mLabel);
        }
    }
}
