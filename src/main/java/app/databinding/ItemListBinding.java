/*
 * Binds a list screen with a RecyclerView and a custom action button to a DebugLessonsViewModel
 * that subclasses store through setItem.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belriria.student.custom_view.button.CustomButton;

public abstract class ItemListBinding extends ViewDataBinding {

    public debuglessons.DebugLessonsViewModel item;
    @NonNull
    public final CustomButton actionButton;
    @NonNull
    public final RecyclerView recyclerView;

    public ItemListBinding(
        DataBindingComponent _bindingComponent,
        View _root,
        RecyclerView recyclerView,
        CustomButton actionButton
    ) {
        // Reserves one local observable field slot for the subclass's change tracking.
        super(_bindingComponent, _root, 1);
        this.recyclerView = recyclerView;
        this.actionButton = actionButton;
    }

    public abstract void setItem(@Nullable debuglessons.DebugLessonsViewModel item);

    /**
     * Returns the stored view model as is, which is null until something assigns it.
     */
    @Nullable
    public debuglessons.DebugLessonsViewModel getItem() {
        return item;
    }

}
