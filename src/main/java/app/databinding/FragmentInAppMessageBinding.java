/*
 * Renders a notification from the view model's message flow: its title, its text and a button row
 * built anew on each pass. The close mark and each row button call back into the view model.
 * Setting the view model, or a new value in the flow, sets a bit and requests a rebind.
 * executeBindings then re-registers the flow in local field 0 and rebuilds everything from the
 * current value.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import app.inappmessage.InAppMessageView;
import com.belriria.student.model.notification.Notification;
import com.belriria.student.model.notification.NotificationButton;
import java.util.List;
import kotlinx.coroutines.flow.StateFlow;

/**
 * The fragment_in_app_message binding: the message's title and text, one button per button of the
 * message (a tap is its index), and the close mark. Dirty bits: 1 the message, 2 a new view
 * model, 4 full rebind.
 */
public final class FragmentInAppMessageBinding extends ViewDataBinding {
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView message;
    @NonNull
    public final LinearLayout buttons;
    @Nullable
    private InAppMessageView viewModel;
    private long mDirtyFlags;

    public FragmentInAppMessageBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: root 0, close mark 1, title 2, message 3 and button row 4, with no includes
        // and no id map.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null));
    }

    private FragmentInAppMessageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the message flow.
        super(bindingComponent, root, 1);
        this.closeButton = (ImageView) bindings[1];
        this.title = (TextView) bindings[2];
        this.message = (TextView) bindings[3];
        this.buttons = (LinearLayout) bindings[4];
        ((View) bindings[0]).setTag(null);
        this.closeButton.setTag(null);
        this.title.setTag(null);
        this.message.setTag(null);
        this.buttons.setTag(null);
        // Set once here rather than in executeBindings; it reads viewModel at click time, so a tap
        // before any model is set does nothing.
        this.closeButton.setOnClickListener(v -> {
            if (this.viewModel != null) {
                this.viewModel.dismiss();
            }
        });
        // Replaced by the full-rebind bit when invalidateAll runs just below.
        this.mDirtyFlags = -1L;
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(@Nullable InAppMessageView viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        requestRebind();
    }

    @Nullable
    public InAppMessageView getViewModel() {
        return viewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every id; the view model is set only through setViewModel.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // With no include, this binding's own bits decide alone.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0 || fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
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
        InAppMessageView model = this.viewModel;
        // Mask 7 is 1|2|4 and covers every bit this binding sets, so any change rebuilds the
        // title, the text and the button row together.
        if ((dirtyFlags & 7) != 0) {
            StateFlow<Notification> flow = model != null ? model.getInAppMessageFlow() : null;
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, flow);
            Notification notification = flow != null ? flow.getValue() : null;
            this.title.setText(notification != null ? notification.getTitle() : null);
            this.message.setText(notification != null ? notification.getMessage() : null);
            // Clearing first keeps repeated passes from stacking buttons; a null notification
            // gives the empty list and leaves the row empty.
            this.buttons.removeAllViews();
            List<NotificationButton> messageButtons = notification != null ? notification.getButtons() : List.of();
            for (int i = 0; i < messageButtons.size(); i++) {
                // Copied into an effectively final local so each listener keeps its own position:
                // the third button reports 2.
                int index = i;
                Button button = new Button(this.buttons.getContext());
                button.setText(messageButtons.get(i).getLabel());
                button.setOnClickListener(v -> {
                    // Reads the view model at click time, so once it is cleared the button does
                    // nothing.
                    if (this.viewModel != null) {
                        this.viewModel.onButtonClicked(index);
                    }
                });
                this.buttons.addView(button);
            }
        }
    }
}
