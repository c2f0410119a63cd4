/*
 * Base for a settings row binding. It keeps the divider, title and subtitle views and five public
 * variables: a toggle model, a section model, an item model, an enabled flag and a click action.
 * Each abstract setter pairs with one of these fields, and each subclass decides how a change
 * reaches the views.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.core.time.HudNotification;
import app.core.time.ItemModel;
import app.core.time.LearnTabsState;

public abstract class SettingsRowBindingBase extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final View divider;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    public HudNotification toggleModel;
    public LearnTabsState sectionModel;
    public ItemModel itemModel;
    public Boolean enabled;
    /**
     * A Kotlin callback that takes no arguments; Unit serves as its void-like return type.
     */
    public Function0<Unit> onClickAction;

    public SettingsRowBindingBase(DataBindingComponent bindingComponent, View view, View divider, TextView titleView, TextView subtitleView) {
        // Passing 0 means this base registers no observable fields.
        super(bindingComponent, view, 0);
        this.divider = divider;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    public abstract void setItemModel(@Nullable ItemModel item);

    public abstract void setEnabled(@Nullable Boolean enabled);

    public abstract void setSectionModel(@Nullable LearnTabsState section);

    public abstract void setToggleModel(@Nullable HudNotification toggleModel);

    public abstract void setOnClickAction(@Nullable Function0<Unit> onClickAction);
}
