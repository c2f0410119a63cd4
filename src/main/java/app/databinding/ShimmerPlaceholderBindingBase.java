package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belriria.student.feature.dashboard.learning.chatbot.HelpListItem;

/**
 * Base of the help list's loading placeholder (item_chatbot_help_placeholder), bound from a
 * HelpListItem.Placeholder. Subclasses pass their observable field count.
 */
public abstract class ShimmerPlaceholderBindingBase extends ViewDataBinding {
    @Bindable
    @Nullable
    protected HelpListItem.Placeholder item;

    protected ShimmerPlaceholderBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @Nullable
    public HelpListItem.Placeholder getItem() {
        return item;
    }
}
