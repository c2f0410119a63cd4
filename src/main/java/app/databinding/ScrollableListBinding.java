/*
 * Abstract binding that gathers the views of a screen: a RecyclerView, a NestedScrollView, a close
 * button, three TickerBinding includes and one TickerBinding2 include. It also has a
 * PracticeExpressionsView model variable. The constructor stores each argument in its field and
 * reserves five observable-field slots in the base class. setModel is left for a subclass to
 * implement.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.practice.coroutines.PracticeExpressionsView;

public abstract class ScrollableListBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final TickerBinding centerItem;
    @NonNull
    public final ImageButton closeButton;
    @NonNull
    public final TickerBinding2 includedBar;
    @NonNull
    public final TickerBinding leftItem;
    @NonNull
    public final RecyclerView listView;
    /**
     * The constructor leaves this null.
     */
    public PracticeExpressionsView model;
    @NonNull
    public final TickerBinding rightItem;
    @NonNull
    public final NestedScrollView scrollContainer;

    /**
     * The three TickerBinding arguments are told apart only by position: the first becomes
     * leftItem, the second centerItem and the third rightItem.
     */
    public ScrollableListBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, RecyclerView recyclerView, TickerBinding tickerBinding, TickerBinding tickerBinding2, TickerBinding tickerBinding3, ImageButton imageButton, NestedScrollView nestedScrollView, TickerBinding2 tickerBinding22) {
        super(bindingComponent, view, 5);
        this.listView = recyclerView;
        this.leftItem = tickerBinding;
        this.centerItem = tickerBinding2;
        this.rightItem = tickerBinding3;
        this.closeButton = imageButton;
        this.scrollContainer = nestedScrollView;
        this.includedBar = tickerBinding22;
    }

    public abstract void setModel(PracticeExpressionsView practiceExpressionsView);
}
