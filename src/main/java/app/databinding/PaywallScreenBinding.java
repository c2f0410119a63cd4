/*
 * Abstract binding for the paywall screen that holds its views, two RecyclerViews and several
 * included bindings, plus a PaywallViewModel variable that subclasses bind through setViewModel.
 * The constructor only stores each argument in its matching field, with eight local field slots
 * reserved in the base. faqSection is typed as PlanSelectionBindingBase, which PaywallFaqBinding
 * extends, so that FAQ binding can be held here.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import paywall.PaywallViewModel;

public abstract class PaywallScreenBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final View divider;
    @NonNull
    public final ImageButton backButton;
    @NonNull
    public final NestedScrollView scrollView;


    public final app.databinding.LoadingButtonBinding headerItem;

    @NonNull
    public final PlanSelectionBindingBase faqSection;
    @NonNull
    public final LinearLayout footerLayout;


    public final app.databinding.ContentItemBinding summaryItem;
    @NonNull
    public final View topDivider;
    @NonNull
    public final View middleDivider;
    @NonNull
    public final View bottomDivider;
    @NonNull
    public final TextView titleLabel;
    @NonNull
    public final RecyclerView primaryList;
    @NonNull
    public final TextView subtitleLabel;
    @NonNull
    public final RecyclerView secondaryList;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final View spacer;
    @NonNull
    public final TextView priceLabel;


    public final PaywallTrialStepsBindingBase bannerItem;

    public abstract void setViewModel(@Nullable PaywallViewModel viewModel);

    /**
     * Arguments are assigned by position, and a caller must keep this order exactly, because
     * several share a type: five Views, three TextViews, two RecyclerViews and two
     * ConstraintLayouts.
     */
    public PaywallScreenBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root
        , ConstraintLayout RootLayout, View Divider, ImageButton BackButton
        , NestedScrollView ScrollView, app.databinding.LoadingButtonBinding HeaderItem, PlanSelectionBindingBase FaqSection
        , LinearLayout FooterLayout, app.databinding.ContentItemBinding SummaryItem, View TopDivider, View MiddleDivider
        , View BottomDivider, TextView TitleLabel, RecyclerView PrimaryList, TextView SubtitleLabel
        , RecyclerView SecondaryList, ConstraintLayout ContentLayout, View Spacer, TextView PriceLabel
        , PaywallTrialStepsBindingBase BannerItem) {
        // Eight slots bound the local fields a subclass can observe; ids reported to onFieldChange
        // must stay below eight.
        super(_bindingComponent, _root, 8);
        this.rootLayout = RootLayout;
        this.divider = Divider;
        this.backButton = BackButton;
        this.scrollView = ScrollView;
        this.headerItem = HeaderItem;
        this.faqSection = FaqSection;
        this.footerLayout = FooterLayout;
        this.summaryItem = SummaryItem;
        this.topDivider = TopDivider;
        this.middleDivider = MiddleDivider;
        this.bottomDivider = BottomDivider;
        this.titleLabel = TitleLabel;
        this.primaryList = PrimaryList;
        this.subtitleLabel = SubtitleLabel;
        this.secondaryList = SecondaryList;
        this.contentLayout = ContentLayout;
        this.spacer = Spacer;
        this.priceLabel = PriceLabel;
        this.bannerItem = BannerItem;
    }
    @Nullable
    public PaywallViewModel viewModel;
}
