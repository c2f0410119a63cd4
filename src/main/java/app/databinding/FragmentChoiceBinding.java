/*
 * Binds a choice dialog's question text and its two included loading buttons to a ChoiceViewModel
 * and a link click handler. The setters store a value, set a dirty bit and request a rebind.
 * executeBindings registers the view model's events and choice type flows as local fields 2 and 3,
 * whose emissions come back through onFieldChange. It then binds both included buttons in the same
 * pass. The buttons get loading and enabled states from the events flow, fixed click objects that
 * call the view model, and their styles on a full rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LifecycleOwner;

import app.choicedialog.ChoiceViewModel;
import app.choicedialog.LoadingState;
import button.ButtonStyle;
import com.belriria.student.feature.choice_dialog.ChoiceType;
import ui.text.HtmlSpanUtilsKt;
import com.belriria.student.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.StateFlow;

/**
 * The fragment_choice binding. Dirty bits: 1 and 2 the included buttons, 4 the loading state,
 * 8 the view model, 16 the link handler, 32 full rebind, 64 the choice type (the question's text,
 * its links to the link handler). The fragment sets the button labels.
 */
public final class FragmentChoiceBinding extends ChoiceBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView textView;
    private final ButtonClick primaryClick = new ButtonClick(true);
    private final ButtonClick secondaryClick = new ButtonClick(false);

    static {
        // Slot 0, the root, includes loading_button twice, as slots 1 and 2; slot 3 is the
        // question's text view.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"loading_button", "loading_button"}, new int[]{1, 2},
                new int[]{R.layout.loading_button, R.layout.loading_button});
    }

    public FragmentChoiceBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, null));
    }

    private FragmentChoiceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4, (LoadingButtonBinding) bindings[1], (LoadingButtonBinding) bindings[2]);
        // All bits are set here until invalidateAll below narrows them to the full-rebind bit 32.
        this.mDirtyFlags = -1L;
        this.textView = (TextView) bindings[3];
        this.textView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setContainedBinding(this.primaryButton);
        setContainedBinding(this.secondaryButton);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id; the view model and link handler are set only through their
        // setters.
        return false;
    }

    @Override
    public void setViewModel(ChoiceViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        requestRebind();
    }

    @Override
    public void setLinkClickHandler(Function1<String, Unit> linkClickHandler) {
        this.linkClickHandler = linkClickHandler;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // The included buttons share the owner, so their own flow bindings run under the same
        // lifecycle.
        this.primaryButton.setLifecycleOwner(owner);
        this.secondaryButton.setLifecycleOwner(owner);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either button also counts as pending.
        return this.primaryButton.hasPendingBindings() || this.secondaryButton.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 32L;
        }
        this.primaryButton.invalidateAll();
        this.secondaryButton.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Local ids 0, 1, 2 and 3 map to bits 1, 2, 4 and 64. For example, an events emission
            // (id 2) sets 4, which the 44 mask below tests.
            this.mDirtyFlags |= localFieldId == 3 ? 64 : localFieldId == 2 ? 4 : localFieldId == 1 ? 2 : 1;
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
        ChoiceViewModel choiceViewModel = this.viewModel;
        LoadingState loadingState = null;
        // 44 is 32, 8 and 4: a full rebind, a new view model or an events emission.
        if ((dirtyFlags & 44) != 0) {
            StateFlow<LoadingState> events = choiceViewModel != null ? choiceViewModel.getEvents() : null;
            ViewDataBindingKtx.updateStateFlowRegistration(this, 2, events);
            loadingState = events != null ? events.getValue() : null;
            // While one button carries out the choice, neither takes another tap.
            boolean idle = loadingState == null || loadingState == LoadingState.NOT_LOADING;
            // For example, PRIMARY_BUTTON_LOADING marks only the primary button as loading and
            // disables both buttons. A null state counts as idle and enables both.
            this.primaryButton.setIsLoading(loadingState == LoadingState.PRIMARY_BUTTON_LOADING);
            this.secondaryButton.setIsLoading(loadingState == LoadingState.SECONDARY_BUTTON_LOADING);
            this.primaryButton.setIsEnabled(idle);
            this.secondaryButton.setIsEnabled(idle);
        }
        // The click objects are created once. They are handed to the buttons only while a view
        // model exists, and null is handed otherwise.
        if ((dirtyFlags & 40) != 0) {
            this.primaryButton.setOnClick(choiceViewModel != null ? primaryClick : null);
            this.secondaryButton.setOnClick(choiceViewModel != null ? secondaryClick : null);
        }
        // 120 is 64, 32, 16 and 8, so the text is also rebuilt when only the link handler changes,
        // because the handler is captured into the link callback below.
        if ((dirtyFlags & 120) != 0) {
            StateFlow<ChoiceType> choiceTypes = choiceViewModel != null ? choiceViewModel.getChoiceTypes() : null;
            ViewDataBindingKtx.updateStateFlowRegistration(this, 3, choiceTypes);
            ChoiceType choiceType = choiceTypes != null ? choiceTypes.getValue() : null;
            Function1<String, Unit> linkClickHandler = this.linkClickHandler;
            // A null choice type shows an empty string; otherwise its string resource is looked up
            // through the text view's context.
            HtmlSpanUtilsKt.setTextWithLinks(this.textView, choiceType == null ? "" : this.textView.getContext().getString(choiceType.getText()),
                    R.color.blue_title, url -> {
                        // A tap on a link with no handler set is ignored.
                        if (linkClickHandler != null) linkClickHandler.invoke(url);
                        return Unit.INSTANCE;
                    });
        }
        // The styles are constants, so they are applied only on a full rebind.
        if ((dirtyFlags & 32) != 0) {
            this.primaryButton.setStyle(ButtonStyle.PRIMARY);
            this.secondaryButton.setStyle(ButtonStyle.SECONDARY);
        }
        // Bound last, so the loading, enabled, click and style values set above reach the buttons
        // in this pass.
        executeBindingsOn(this.primaryButton);
        executeBindingsOn(this.secondaryButton);
    }

    /** The primary button takes the choice (dismissDialog), the secondary one declines it (retry). */
    private final class ButtonClick implements Function0<Unit> {
        private final boolean primary;

        ButtonClick(boolean primary) {
            this.primary = primary;
        }

        @Override
        public Unit invoke() {
            // The view model is read at tap time, so a replaced model is used without new click
            // objects, and a null one makes the tap do nothing.
            ChoiceViewModel choiceViewModel = FragmentChoiceBinding.this.viewModel;
            if (choiceViewModel != null) {
                if (primary) {
                    choiceViewModel.dismissDialog();
                } else {
                    choiceViewModel.retry();
                }
            }
            return Unit.INSTANCE;
        }
    }
}
