/*
 * Holds a profile screen's nineteen views and included bindings as final fields, plus a
 * ProfileView variable whose setter is left to a subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.robinhood.ticker.TickerView;

import dashboard.profile.ProfileView;

/**
 * Base of the fragment_profile binding (ProfileBindingImpl): the fields in the order its
 * constructor hands them in, named as the impl and ProfileFragment read them.
 */
public abstract class ProfileBinding extends ViewDataBinding {
    @NonNull
    public final TickerRowBinding priceTicker;
    @NonNull
    public final AppBarLayout appbarLayout;
    @NonNull
    public final ItemSupportBinding changeTicker;
    @NonNull
    public final TickerView label;
    @NonNull
    public final ItemSelectableBinding coin;
    @NonNull
    public final ItemSelectableBinding coinCircle;
    @NonNull
    public final View divider;
    @NonNull
    public final View container;
    @NonNull
    public final ItemSupportBinding journeyFooter;
    @NonNull
    public final ActionPanelBinding actionButton;
    @NonNull
    public final TextView header;
    @NonNull
    public final ActionBinding headerDetails;
    @NonNull
    public final ConstraintLayout notificationHudContainer;
    @NonNull
    public final NestedScrollView scrollContainer;
    @NonNull
    public final TickerRowBinding starsCard;
    @NonNull
    public final TickerRowBinding streakCard;
    @NonNull
    public final MaterialToolbar topAppBar;
    @NonNull
    public final LottieCounterBindingBase userInfoHeader;
    @NonNull
    public final TextView title;
    /**
     * Returned as stored by getViewModel, which gives null while no model has been stored.
     */
    @Bindable
    protected ProfileView mViewModel;

    /**
     * The order is fixed, and several arguments share a type (three TickerRowBinding, two
     * ItemSelectableBinding, two ItemSupportBinding, two View, two TextView). Swapping two of the
     * same type compiles but wires the wrong view to the field.
     */
    protected ProfileBinding(DataBindingComponent _bindingComponent, View _root,
            TickerRowBinding priceTicker, AppBarLayout appbarLayout, ItemSupportBinding changeTicker,
            TickerView label, ItemSelectableBinding coin, ItemSelectableBinding coinCircle, View divider,
            View container, ItemSupportBinding journeyFooter, ActionPanelBinding actionButton,
            TextView header, ActionBinding headerDetails, ConstraintLayout notificationHudContainer,
            NestedScrollView scrollContainer, TickerRowBinding starsCard, TickerRowBinding streakCard,
            MaterialToolbar topAppBar, LottieCounterBindingBase userInfoHeader, TextView title) {
        // Twenty local field slots for change callbacks, so any slot id a subclass registers must
        // lie between 0 and 19.
        super(_bindingComponent, _root, 20);
        this.priceTicker = priceTicker;
        this.appbarLayout = appbarLayout;
        this.changeTicker = changeTicker;
        this.label = label;
        this.coin = coin;
        this.coinCircle = coinCircle;
        this.divider = divider;
        this.container = container;
        this.journeyFooter = journeyFooter;
        this.actionButton = actionButton;
        this.header = header;
        this.headerDetails = headerDetails;
        this.notificationHudContainer = notificationHudContainer;
        this.scrollContainer = scrollContainer;
        this.starsCard = starsCard;
        this.streakCard = streakCard;
        this.topAppBar = topAppBar;
        this.userInfoHeader = userInfoHeader;
        this.title = title;
    }

    /** ProfileActionsCollector's name for the level header. */
    @NonNull
    public LottieCounterBindingBase getUserInfoHeaderView() {
        // Returns the same instance as the public userInfoHeader field, for callers that use a
        // getter.
        return userInfoHeader;
    }

    /**
     * Accepts null.
     */
    public abstract void setViewModel(@Nullable ProfileView viewModel);

    @Nullable
    public ProfileView getViewModel() {
        return mViewModel;
    }
}
