/*
 * Keeps the sheet's two included loading buttons plus the choice view model and a link click
 * handler, each set through an abstract setter and read back through a getter. inflate goes
 * through DataBindingUtil, which builds the generated subclass for fragment_choice.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.choicedialog.ChoiceViewModel;
import com.belriria.student.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Base of the fragment_choice binding: the sheet's primary and secondary loading buttons, bound to
 * the choice view model (which button loads, the clicks) and to the handler of links in its text.
 */
public abstract class ChoiceBinding extends ViewDataBinding {
    @NonNull
    public final LoadingButtonBinding primaryButton;
    @NonNull
    public final LoadingButtonBinding secondaryButton;
    @Bindable
    protected ChoiceViewModel viewModel;
    /**
     * A Kotlin function from String to Unit: it is called with a String and returns nothing
     * useful.
     */
    @Bindable
    protected Function1<String, Unit> linkClickHandler;

    /**
     * Unlike the other bases, the local-field count comes from the subclass and is passed straight
     * on to ViewDataBinding.
     */
    protected ChoiceBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            LoadingButtonBinding primaryButton, LoadingButtonBinding secondaryButton) {
        super(bindingComponent, root, localFieldCount);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }

    public abstract void setViewModel(@Nullable ChoiceViewModel viewModel);

    @Nullable
    public ChoiceViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setLinkClickHandler(@Nullable Function1<String, Unit> linkClickHandler);

    @Nullable
    public Function1<String, Unit> getLinkClickHandler() {
        return linkClickHandler;
    }

    @NonNull
    public static ChoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default binding component; the generic return is cast to
        // ChoiceBinding.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_choice, root, attachToRoot);
    }
}
