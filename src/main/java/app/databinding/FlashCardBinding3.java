/*
 * Fills a card layout from a FlashCardModel in one pass. setFlashCard stores the model, marks bit
 * 0x1 and requests a rebind. executeBindings then copies the expression's text, phonetics and
 * translation into the text views, and shows or hides the translation, play and favourite views
 * from the model's flags. The binding observes nothing, so a change inside the model shows only
 * after setFlashCard is called again.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.BindingAdapters;
import adapters.TextBindingAdapters;
import app.flashcard.FlashCardModel;

/**
 * flash_card: one card drawn from its FlashCardModel (expression, phonetics, translation, play and
 * favourite buttons; the picture view is filled by its screen's image loader). Dirty bits: 0x1 flashCard, 0x2 full rebind.
 */
public final class FlashCardBinding3 extends ViewDataBinding {

    @NonNull
    public final TextView expressionText;
    @NonNull
    public final TextView phoneticText;
    @NonNull
    public final TextView translationText;
    @NonNull
    public final ImageView playButton;
    @NonNull
    public final ImageView favouriteButton;
    @NonNull
    public final ImageView imageView;
    @Nullable
    public FlashCardModel flashCard;
    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags;

    public FlashCardBinding3(DataBindingComponent component, @NonNull View root) {
        // Seven views are mapped: slot 0 is the root LinearLayout, and slots 1 to 6 are the three
        // texts, the two buttons and the picture view.
        this(component, root, ViewDataBinding.mapBindings(component, root, 7, null, null));
    }

    private FlashCardBinding3(DataBindingComponent component, View root, Object[] bindings) {
        // Zero local fields, so no flow or observable is watched and onFieldChange has no work to
        // do.
        super(component, root, 0);
        this.expressionText = (TextView) bindings[1];
        this.phoneticText = (TextView) bindings[2];
        this.translationText = (TextView) bindings[3];
        this.playButton = (ImageView) bindings[4];
        this.favouriteButton = (ImageView) bindings[5];
        this.imageView = (ImageView) bindings[6];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.expressionText.setTag(null);
        this.phoneticText.setTag(null);
        this.translationText.setTag(null);
        this.playButton.setTag(null);
        this.favouriteButton.setTag(null);
        this.imageView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setFlashCard(@Nullable FlashCardModel flashCard) {
        this.flashCard = flashCard;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(74);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so the card can only be set by calling setFlashCard
        // directly.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FlashCardModel flashCard = this.flashCard;
        // Mask 0x3 runs this block on a new model or a full rebind; both bits lead to the same
        // complete redraw.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null model (no expression yet) leaves the card empty with its buttons hidden.
            boolean hasModel = flashCard != null;
            TextBindingAdapters.bindText(expressionText, hasModel ? flashCard.getExpression().getValue() : null);
            TextBindingAdapters.bindText(phoneticText, hasModel ? flashCard.getExpression().getPhonetic() : null);
            TextBindingAdapters.bindText(translationText, hasModel ? flashCard.getExpression().getTranslation() : null);
            BindingAdapters.setVisible(translationText, hasModel && flashCard.getShowExpressionTranslation());
            BindingAdapters.setVisible(playButton, hasModel && flashCard.getShowPlayButton());
            BindingAdapters.setVisible(favouriteButton, hasModel && flashCard.getShowFavouriteButton());
            // The selected state follows the expression's favourite flag independently of
            // visibility. For example, a favourite expression whose button is hidden still gets
            // selected true.
            favouriteButton.setSelected(hasModel && flashCard.getExpression().isFavourite());
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The constructor calls this, so a first pass runs even before setFlashCard has been
            // called.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
