/*
 * Abstract data-binding base for the other-packages screen. It keeps an included
 * LoadingButtonBinding header, an included ContentItemBinding footer, a divider view and a
 * RecyclerView, plus an OtherPackagesView variable set through setViewModel.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.session.OtherPackagesView;
import com.belriria.student.R;

public abstract class ReviewListBinding extends ViewDataBinding {
    @NonNull
    public final LoadingButtonBinding header;
    @NonNull
    public final View divider;
    @NonNull
    public final ContentItemBinding footer;
    @NonNull
    public final RecyclerView list;
    public OtherPackagesView viewModel;

    public ReviewListBinding(DataBindingComponent component, View root, LoadingButtonBinding header, View divider, ContentItemBinding footer, RecyclerView list) {
        // Four local fields are reserved for values that a subclass observes.
        super(component, root, 4);
        this.header = header;
        this.divider = divider;
        this.footer = footer;
        this.list = list;
    }

    public abstract void setViewModel(OtherPackagesView value);

    @NonNull
    public static ReviewListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil resolves the binding for fragment_other_packages, and generic inference
        // casts the result to ReviewListBinding, so a layout bound to another class throws
        // ClassCastException.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_other_packages, root, attachToRoot);
    }
}
