/*
 * Binds the organization login form to OrganizationLoginViewModel through two included validation
 * inputs for email and password and an included loading button. setViewModel and invalidateAll set
 * bits in mDirtyFlags. executeBindings subscribes to the view model's login-enabled,
 * credential-error and loading StateFlows and pushes their values and a click handler into the
 * included bindings, while onFieldChange turns later flow emissions into dirty bits. Each pass
 * ends by running the included bindings, so they apply what was set in that same pass.
 */
package app.databinding;

import android.text.InputType;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LifecycleOwner;

import kotlinx.coroutines.flow.StateFlow;
import kotlin.jvm.functions.Function0;
import app.onboarding.organizationlogin.OrganizationLoginViewModel;
import button.ButtonStyle;

public final class LoginFormBinding extends LoginBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final ConstraintLayout mboundView1;
    private long mDirtyFlags;
    /**
     * Cached across passes, so each rebind re-points one listener object instead of allocating a
     * new one.
     */
    private LoginClickListener loginClickListener;

    /**
     * Adapts the view model to a Kotlin Function0 click callback for the loading button.
     */
    public static final class LoginClickListener implements Function0 {
        private OrganizationLoginViewModel viewModel;

        public LoginClickListener withViewModel(OrganizationLoginViewModel value) {
            this.viewModel = value;
            // A null view model yields a null listener, so the button is given no click handler at
            // all.
            return value == null ? null : this;
        }

        @Override
        public Object invoke() {
            // Forwards the click to the view model stored by the latest withViewModel call.
            this.viewModel.onLoginButtonClicked();
            return null;
        }
    }

    static {
        // Nine entries match the nine slots mapBindings fills. The root (index 0) includes
        // loading_button into slot 4, and the inner layout (index 1) includes validation_input
        // twice, into slots 2 and 3.
        ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes = includes;
        includes.setIncludes(0, new String[]{"loading_button"}, new int[]{4}, new int[]{2131558666});
        includes.setIncludes(1, new String[]{"validation_input", "validation_input"}, new int[]{2, 3}, new int[]{2131558755, 2131558755});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Plain views found by id fill slots 5 to 8.
        sparseIntArray.put(2131362301, 5);
        sparseIntArray.put(2131363202, 6);
        sparseIntArray.put(2131362962, 7);
        sparseIntArray.put(2131362256, 8);
    }

    public LoginFormBinding(DataBindingComponent component, @NonNull View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 9, sIncludes, sViewsWithIds));
    }

    private LoginFormBinding(DataBindingComponent component, View root, Object[] objs) {
        // The included bindings in slots 4, 3 and 2 and the view in slot 5 go to the base
        // constructor, which exposes them as loadingButton, the two inputs and a view field.
        super(component, root, (View) objs[5], (LoadingButtonBinding) objs[4], (ValidationInputBinding) objs[3], (ValidationInputBinding) objs[2]);
        // The -1 is replaced by invalidateAll's 128 before any binding runs.
        this.mDirtyFlags = -1;
        TextView bottomText = (TextView) objs[8];
        NestedScrollView scrollView = (NestedScrollView) objs[7];
        TextView titleText = (TextView) objs[6];
        // Registering each included binding as contained ties it to this parent, which drives its
        // rebinds through executeBindingsOn at the end of executeBindings.
        setContainedBinding(this.loadingButton);
        this.mboundView0 = (ConstraintLayout) objs[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ConstraintLayout) objs[1];
        this.mboundView1.setTag(null);
        setContainedBinding(this.passwordInput);
        setContainedBinding(this.emailInput);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(OrganizationLoginViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 64 marks a new view model, which makes every view-model branch in
            // executeBindings run again.
            this.mDirtyFlags = (this.mDirtyFlags | 64);
        }
        notifyPropertyChanged(74);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // The generic variable path refuses all ids, so the view model is set only through
        // setViewModel.
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        // The owner is passed on so the included bindings can observe their own lifecycle-aware
        // values too.
        super.setLifecycleOwner(owner);
        this.emailInput.setLifecycleOwner(owner);
        this.passwordInput.setLifecycleOwner(owner);
        this.loadingButton.setLifecycleOwner(owner);
    }

    // Local field ids: 0 loading button, 1 and 5 validation inputs, 2-4 view-model flows.
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        ValidationInputBinding validationInputBinding;
        ValidationInputBinding validationInputBinding2;
        LoadingButtonBinding loadingButtonBinding;
        // Each local field owns one dirty bit: 0 sets 1, 1 sets 2, 2 sets 4, 3 sets 8, 4 sets 16
        // and 5 sets 32. Only fieldId 0, a whole new value, counts.
        switch (localFieldId) {
            case 0:
                loadingButtonBinding = (LoadingButtonBinding) object;
                return onChangeLoadingBinding(fieldId);
            case 1:
                validationInputBinding = (ValidationInputBinding) object;
                return onChangeEmailInput(fieldId);
            case 2:
                StateFlow<Boolean> loginStateFlow = (StateFlow) object;
                return onChangeButtonEnabled(fieldId);
            case 3:
                StateFlow<String> stateFlow = (StateFlow) object;
                return onChangeEmailError(fieldId);
            case 4:
                StateFlow<Boolean> stateFlow2 = (StateFlow) object;
                return onChangePasswordEnabled(fieldId);
            case 5:
                validationInputBinding2 = (ValidationInputBinding) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags = (this.mDirtyFlags | 32);
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    public boolean onChangeLoadingBinding(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags = (this.mDirtyFlags | 1);
        }
        return true;
    }

    public boolean onChangeEmailInput(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags = (this.mDirtyFlags | 2);
        }
        return true;
    }

    public boolean onChangeButtonEnabled(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags = (this.mDirtyFlags | 4);
        }
        return true;
    }

    public boolean onChangeEmailError(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags = (this.mDirtyFlags | 8);
        }
        return true;
    }

    public boolean onChangePasswordEnabled(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags = (this.mDirtyFlags | 16);
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        OrganizationLoginViewModel viewModel = this.viewModel;
        boolean isEmailInvalid = false;
        Boolean isLoading = null;
        LoginClickListener loginClickHandler;
        Boolean loginEnabled;
        String emailError;
        // Mask 220 is bits 4, 8, 16, 64 and 128, so changes from the included bindings (bits 1, 2
        // and 32) skip the view-model reads.
        if ((dirtyFlags & 220) != 0) {
            // Mask 192 is bits 64 and 128, so the click handler is rebuilt only for a new view
            // model or a full invalidation.
            if ((dirtyFlags & 192) != 0 && viewModel != null) {
                LoginClickListener listener = this.loginClickListener;
                if (listener == null) {
                    listener = new LoginClickListener();
                    this.loginClickListener = listener;
                }
                loginClickHandler = listener.withViewModel(viewModel);
            } else {
                // Each null default is applied below only under the same mask that computed it.
                // For example, a new error message alone gives dirtyFlags 8, and 8 & 192 is 0, so
                // this null never reaches setOnClick.
                loginClickHandler = null;
            }
            if ((dirtyFlags & 196) != 0) {
                StateFlow<Boolean> loginEnabledFlow = viewModel != null ? viewModel.isLoginEnabled() : null;
                // Local field 2 is re-pointed at the current flow, or cleared when the view model
                // is null, so emissions from a replaced view model stop arriving.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, loginEnabledFlow);
                loginEnabled = loginEnabledFlow != null ? loginEnabledFlow.getValue() : null;
            } else {
                loginEnabled = null;
            }
            if ((dirtyFlags & 200) != 0) {
                StateFlow<String> emailErrorFlow = viewModel != null ? viewModel.getCredentialErrorMessage() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 3, emailErrorFlow);
                emailError = emailErrorFlow != null ? emailErrorFlow.getValue() : null;
                // Any non-null message counts as invalid, and null means no error.
                isEmailInvalid = (emailError != null);
            } else {
                emailError = null;
            }
            if ((dirtyFlags & 208) != 0) {
                StateFlow<Boolean> loadingFlow = viewModel != null ? viewModel.isLoading() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 4, loadingFlow);
                if (loadingFlow != null) {
                    // When the flow is null, isLoading stays null and is still passed to
                    // setIsLoading below.
                    isLoading = loadingFlow.getValue();
                }
            }
        } else {
            loginEnabled = null;
            isLoading = null;
            emailError = null;
            loginClickHandler = null;
        }
        if ((dirtyFlags & 196) != 0) {
            // loginEnabled is a boxed Boolean and is null when there is no view model or flow.
            this.loadingButton.setIsEnabled(loginEnabled);
        }
        if ((dirtyFlags & 208) != 0) {
            this.loadingButton.setIsLoading(isLoading);
        }
        // Bit 128 is only set by invalidateAll: static configuration of the included layouts.
        if ((dirtyFlags & 128) != 0) {
            // Strings are looked up from the root view's resources at bind time, so they follow
            // the current configuration.
            this.loadingButton.setText(getRoot().getResources().getString(2132017986));
            this.loadingButton.setStyle(ButtonStyle.PRIMARY);
            this.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            this.passwordInput.setMaxLength(50);
            // validation_input's input is a plain EditText with no end icon (password toggle 1).
            this.passwordInput.setHintText(getRoot().getResources().getString(2132018005));
            this.emailInput.setRequiredFlag(false);
            this.emailInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            this.emailInput.setMaxLength(50);
            this.emailInput.setHintText(getRoot().getResources().getString(2132018447));
        }
        if ((dirtyFlags & 192) != 0) {
            this.loadingButton.setOnClick(loginClickHandler);
        }
        if ((dirtyFlags & 200) != 0) {
            // The same credential error message is shown under both inputs, and the password's
            // required flag follows whether that message exists.
            this.passwordInput.setRequiredFlag(isEmailInvalid);
            this.passwordInput.setErrorText(emailError);
            this.emailInput.setErrorText(emailError);
        }
        // Included bindings run last, after every setter above, so their views get this pass's
        // values in the same pass.
        executeBindingsOn(this.emailInput);
        executeBindingsOn(this.passwordInput);
        executeBindingsOn(this.loadingButton);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any included binding counts as pending for the whole form.
        if (this.emailInput.hasPendingBindings() || this.passwordInput.hasPendingBindings() || this.loadingButton.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting the flags to exactly 128 instead of ORing drops the other bits, but 128 is
            // in every mask, so every branch reruns anyway.
            this.mDirtyFlags = 128;
        }
        // Each included binding is reset too, so its own state is rebuilt along with this one.
        this.emailInput.invalidateAll();
        this.passwordInput.invalidateAll();
        this.loadingButton.invalidateAll();
        requestRebind();
    }
}
