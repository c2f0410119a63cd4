/*
 * Abstract binding for a row of three TickerViews with their labels and captions, an action
 * button, a TextView named button and an included BadgeBinding. It is driven by six variables: a
 * title, two click listeners, a CardType, a CardStats model and a Boolean flag. Subclasses
 * implement the six setters, and the public fields at the end hold the variable values.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;

import com.robinhood.ticker.TickerView;

import dashboard.profile.CardType;
import stats.CardStats;

public abstract class TickerRowBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final TickerView firstValueTicker;
    @NonNull
    public final TextView firstValueLabel;
    @NonNull
    public final TickerView changeTicker;
    @NonNull
    public final TextView changeLabel;
    @NonNull
    public final TextView firstCaption;
    @NonNull
    public final View accentView;
    @NonNull
    public final AppCompatImageButton actionButton;
    @NonNull
    public final TextView button;
    @NonNull
    public final TickerView secondValueTicker;
    @NonNull
    public final TextView secondValueLabel;
    @NonNull
    public final TextView secondCaption;


    public final app.databinding.BadgeBinding headerDetails;

    public abstract void setTitle(@Nullable String title);

    public abstract void setPrimaryClickListener(@Nullable View.OnClickListener primaryClickListener);

    public abstract void setSecondaryClickListener(@Nullable View.OnClickListener secondaryClickListener);

    public abstract void setItem(@Nullable CardType item);

    public abstract void setViewModel(@Nullable CardStats viewModel);

    /**
     * Takes a boxed Boolean, so null is a possible third value besides true and false.
     */
    public abstract void setEnabled(@Nullable Boolean enabledFlag);

    /**
     * Parameter names do not match the field names, so the assignments below define the mapping;
     * for example, CaptionLabel goes to button, Divider to accentView and ValueTicker to
     * secondValueTicker.
     */
    public TickerRowBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root
        , TickerView PriceTicker, TextView PriceLabel, TickerView ChangeTicker
        , TextView ChangeLabel, TextView SubtitleLabel, View Divider, AppCompatImageButton ActionButton
        , TextView CaptionLabel, TickerView ValueTicker, TextView UnitLabel, TextView FooterLabel
        , app.databinding.BadgeBinding HeaderDetails) {
        // One local field slot is reserved in the base.
        super(_bindingComponent, _root, 1);
        this.firstValueTicker = PriceTicker;
        this.firstValueLabel = PriceLabel;
        this.changeTicker = ChangeTicker;
        this.changeLabel = ChangeLabel;
        this.firstCaption = SubtitleLabel;
        this.accentView = Divider;
        this.actionButton = ActionButton;
        this.button = CaptionLabel;
        this.secondValueTicker = ValueTicker;
        this.secondValueLabel = UnitLabel;
        this.secondCaption = FooterLabel;
        this.headerDetails = HeaderDetails;
    }
    @Nullable
    public String title;
    @Nullable
    public View.OnClickListener primaryClickListener;
    @Nullable
    public View.OnClickListener secondaryClickListener;
    public CardType item;
    @Nullable
    public CardStats viewModel;
    @Nullable
    public Boolean enabledFlag;
}
