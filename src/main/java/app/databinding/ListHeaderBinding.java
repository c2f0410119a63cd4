/*
 * Abstract binding that only holds a root ConstraintLayout, a RecyclerView and a TextView, plus a
 * QuestionItem viewModel field with no abstract setter.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.singlechoice.QuestionItem;

public abstract class ListHeaderBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final RecyclerView itemList;
    @NonNull
    public final TextView emptyText;

    public ListHeaderBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root
        , ConstraintLayout RootLayout, RecyclerView ItemList, TextView EmptyText) {
        // Zero local field slots are reserved, so nothing in this binding can be observed through
        // onFieldChange.
        super(_bindingComponent, _root, 0);
        this.rootLayout = RootLayout;
        this.itemList = ItemList;
        this.emptyText = EmptyText;
    }
    @Nullable
    public QuestionItem viewModel;
}
