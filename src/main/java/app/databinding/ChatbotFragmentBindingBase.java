/*
 * Holds the conversation guide's views and its view model, and inflates the layout through the
 * data binding runtime, which builds the concrete subclass. The retry button is an included
 * LoadingButtonBinding, so its own views are reached through that binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belriria.student.R;

import conversation.guide.ConversationGuideViewModel;

/**
 * Base for fragment_conversation_guide: the chatbot's name, its guide items and a retry button.
 * Two observable local fields (the chatbot flow and the included button).
 */
public abstract class ChatbotFragmentBindingBase extends ViewDataBinding {
    @NonNull
    public final LoadingButtonBinding loadingButton;
    @NonNull
    public final View divider;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView textView;

    /**
     * Returned as is by getViewModel; null by default.
     */
    @Nullable
    protected ConversationGuideViewModel viewModel;

    protected ChatbotFragmentBindingBase(DataBindingComponent _bindingComponent, View _root,
            LoadingButtonBinding loadingButton, View divider, RecyclerView recyclerView, TextView textView) {
        super(_bindingComponent, _root, 2);
        this.loadingButton = loadingButton;
        this.divider = divider;
        this.recyclerView = recyclerView;
        this.textView = textView;
    }

    public abstract void setViewModel(@Nullable ConversationGuideViewModel viewModel);

    @Nullable
    public ConversationGuideViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static ChatbotFragmentBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Passes null, not the default DataBindingComponent, as the binding component. The generic
        // result is cast implicitly, so the binding generated for fragment_conversation_guide must
        // extend this class.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_conversation_guide, root, attachToRoot, null);
    }
}
