/*
 * Binds the review sheet: the title comes from the review type, the like and dislike selection
 * from a nullable flag, the comment from a text field, and the send button from an include that is
 * enabled by a flag and wired to send. Each of the four flows sits in its own local field and sets
 * that field's bit when it changes. setViewModel sets a bit that every branch tests except the
 * fixed-state one, and invalidateAll sets a bit that every branch tests. executeBindings reapplies
 * only the branches whose bits are set, then runs the include's bindings. Typing flows the other
 * way, from the field into the view model's comment flow.
 */
package app.databinding;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import app.leavereview.args.LeaveReviewViewModel;
import button.ButtonStyle;
import com.belriria.student.R;
import com.belriria.student.feature.analytics.leave_review.ReviewType;
import databinding.LeaveReviewBinding;
import java.util.Objects;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

/**
 * The fragment_leave_review binding. Local fields: 0 the send button include, 1 the review type,
 * 2 the reaction, 3 the comment, 4 whether sending is possible; dirty bits are 1 << field, 32 a
 * new view model, 64 full rebind. The comment is two-way: typing writes it into the view model.
 */
public final class FragmentLeaveReviewBinding extends LeaveReviewBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Reads viewModel at click time, so with no model set a tap does nothing.
     */
    private final Function0<Unit> sendClick = () -> {
        LeaveReviewViewModel model = this.viewModel;
        if (model != null) {
            model.onSendButtonClicked();
        }
        return Unit.INSTANCE;
    };

    static {
        // The loading_button include takes slot 5 of six; title, like, dislike and input take
        // slots 1 to 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[]{"loading_button"}, new int[]{5}, new int[]{R.layout.loading_button});
    }

    public FragmentLeaveReviewBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, null));
    }

    private FragmentLeaveReviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5, (TextView) bindings[1], (ImageView) bindings[2], (ImageView) bindings[3],
                (EditText) bindings[4], (LoadingButtonBinding) bindings[5]);
        // Overwritten by invalidateAll at the end of the constructor, which leaves only bit 64.
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.title.setTag(null);
        this.likeButton.setTag(null);
        this.dislikeButton.setTag(null);
        this.input.setTag(null);
        setContainedBinding(this.sendButton);
        // The reaction buttons: like is onCloseClicked, dislike onBackClicked.
        this.likeButton.setOnClickListener(v -> {
            if (this.viewModel != null) {
                this.viewModel.onCloseClicked();
            }
        });
        this.dislikeButton.setOnClickListener(v -> {
            if (this.viewModel != null) {
                this.viewModel.onBackClicked();
            }
        });
        // Only the after-change hook is set, so each edit calls onCommentChanged with the whole
        // current text.
        TextViewBindingAdapter.setTextWatcher(this.input, null, null, this::onCommentChanged, null);
        setRootTag(root);
        invalidateAll();
    }

    private void onCommentChanged(Editable text) {
        LeaveReviewViewModel model = this.viewModel;
        if (model != null) {
            // Writes into the flow that field 3 observes, so the change returns as bit 8;
            // executeBindings then finds equal text and leaves the field untouched.
            model.getDescription().setValue(text.toString());
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void setViewModel(LeaveReviewViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        this.sendButton.setLifecycleOwner(owner);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return this.sendButton.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 64L;
        }
        this.sendButton.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only value changes count; any local field then sets its own bit.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 1 << field: a change in the reaction flow, field 2, sets 4, and one in the send
            // flag, field 4, sets 16.
            this.mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        LeaveReviewViewModel model = this.viewModel;
        // Mask 2|32|64: a type change, a new model or a full rebind. A null model, flow or type
        // clears the title.
        if ((dirtyFlags & (2 | 32 | 64)) != 0) {
            StateFlow<ReviewType> type = model != null ? model.getType() : null;
            ViewDataBindingKtx.updateStateFlowRegistration(this, 1, type);
            ReviewType reviewType = type != null ? type.getValue() : null;
            this.title.setText(reviewType != null ? getRoot().getResources().getString(reviewType.getTitleRes()) : null);
        }
        if ((dirtyFlags & (4 | 32 | 64)) != 0) {
            StateFlow<Boolean> isLiked = model != null ? model.isLiked() : null;
            ViewDataBindingKtx.updateStateFlowRegistration(this, 2, isLiked);
            Boolean liked = isLiked != null ? isLiked.getValue() : null;
            // A null flag, meaning no reaction yet, selects neither button; true selects like and
            // false selects dislike.
            this.likeButton.setSelected(Boolean.TRUE.equals(liked));
            this.dislikeButton.setSelected(Boolean.FALSE.equals(liked));
        }
        if ((dirtyFlags & (8 | 32 | 64)) != 0) {
            MutableStateFlow<String> description = model != null ? model.getDescription() : null;
            ViewDataBindingKtx.updateStateFlowRegistration(this, 3, description);
            // A null comment counts as empty below. Example: a null flow against an empty field
            // compares "" with "", so setText is skipped.
            String comment = description != null ? description.getValue() : null;
            // Written back only when it differs, so the cursor stays where the user types.
            if (!Objects.equals(comment == null ? "" : comment, this.input.getText().toString())) {
                this.input.setText(comment);
            }
        }
        if ((dirtyFlags & (16 | 32 | 64)) != 0) {
            StateFlow<Boolean> isSendEnabled = model != null ? model.isSendEnabled() : null;
            ViewDataBindingKtx.updateStateFlowRegistration(this, 4, isSendEnabled);
            // A null flow or a null value disables the button.
            this.sendButton.setIsEnabled(isSendEnabled != null && Boolean.TRUE.equals(isSendEnabled.getValue()));
        }
        if ((dirtyFlags & (32 | 64)) != 0) {
            // The click depends only on whether a model is set, so it is reset only on bits 32 and
            // 64.
            this.sendButton.setOnClick(model != null ? sendClick : null);
        }
        if ((dirtyFlags & 64) != 0) {
            // Loading, style and label are fixed, so they are set only on a full rebind.
            this.sendButton.setIsLoading(Boolean.FALSE);
            this.sendButton.setStyle(ButtonStyle.PRIMARY);
            this.sendButton.setText(getRoot().getResources().getString(R.string.leave_review_send));
        }
        // Runs the include's bindings after every value above has been passed to it.
        executeBindingsOn(this.sendButton);
    }
}
