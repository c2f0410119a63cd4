package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.dashboard.languagechooser.LanguageChooserViewModel;

public abstract class RecyclerBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final View emptyView;
    public LanguageChooserViewModel viewModel;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final LoadingButtonBinding toolbarInclude;
    @NonNull
    public final TextView titleText;

    /**
     * Two Views (root, then emptyView) and two TextViews (title, then subtitle) are matched only
     * by position. A swapped pair compiles silently. viewModel stays null until set.
     */
    public RecyclerBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, View view2, LoadingButtonBinding loadingButtonBinding, RecyclerView recyclerView2, TextView textView, TextView textView2) {
        super(bindingComponent, view, 4);
        this.emptyView = view2;
        this.toolbarInclude = loadingButtonBinding;
        this.recyclerView = recyclerView2;
        this.titleText = textView;
        this.subtitleText = textView2;
    }

    public abstract void setViewModel(LanguageChooserViewModel languageChooserViewModel);
}
