/*
 * Abstract holder for the fragment_assignments layout. It keeps the layout's RecyclerView, a
 * ConstraintLayout container and an AssignmentsViewModel variable, and offers a static inflate
 * helper that delegates to DataBindingUtil.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.lesson.AssignmentsViewModel;

public abstract class RecyclerViewBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final RecyclerView recyclerView;
    public AssignmentsViewModel viewModel;

    public abstract void setViewModel(AssignmentsViewModel assignmentsViewModel);

    /** Inflates fragment_assignments, whose binding is this one's. */
    @NonNull
    public static RecyclerViewBinding inflate(@NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // The generic return type is inferred as RecyclerViewBinding, so the cast happens here and
        // fails if the layout's binding is of another class.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.belriria.student.R.layout.fragment_assignments, root, attachToRoot);
    }

    public RecyclerViewBinding(DataBindingComponent bindingComponent, View root, RecyclerView recyclerView, ConstraintLayout container) {
        // Reserves no observable local field slots.
        super(bindingComponent, root, 0);
        this.recyclerView = recyclerView;
        this.container = container;
    }
}
