/*
 * Binds one selectable row from an item of one of several types, checked in order in
 * executeBindings: a chooser language (app.language.RendaToEvent), a LanguageItemModel, a
 * RendaToResult, an onboarding choice, and otherwise a LevelChooserResult. setVariable stores the
 * item and sets dirty bit 1, and invalidateAll sets bit 2. executeBindings swaps the flags to zero
 * under the lock and, if a bit is set and the item is non-null, hands the item to the matching
 * bind step. Each step writes the card background, icon, title, description and stars.
 * LanguageItemModel and RendaToResult share bindProfileRow.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belriria.student.R;

import app.chooser.LanguageItemModel;
import app.chooser.RendaToResult;
import app.language.RendaToEvent;
import levels.LevelChooserResult;
import levels.LevelState;
import progression.LanguageProgressItem;

/**
 * A selectable row (item_selectable), as the level chooser lists its levels (icon, title,
 * description and stars; the picked row is highlighted, a level not reachable yet is dimmed, and a
 * row without its level's details yet shows placeholders) and the language chooser its languages. Dirty bits are 1 for the item and 2 for
 * a full rebind.
 */
public final class ItemSelectableBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final View card;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView description;
    @NonNull
    public final TextView stars;
    /**
     * Typed as Object because the row serves several item classes, which executeBindings tells
     * apart with instanceof.
     */
    private Object item;
    private long mDirtyFlags = -1;

    public ItemSelectableBinding(DataBindingComponent component, @NonNull View root) {
        // Six slots: the root at 0, then card, icon, title, description and stars at 1 to 5.
        this(component, root, ViewDataBinding.mapBindings(component, root, 6, sIncludes, sViewsWithIds));
    }

    private ItemSelectableBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root, 0);
        this.card = (View) views[1];
        this.icon = (ImageView) views[2];
        this.title = (TextView) views[3];
        this.description = (TextView) views[4];
        this.stars = (TextView) views[5];
        // Clears the binding tags on all six mapped views, the root included.
        for (int i = 0; i < 6; i++) {
            ((View) views[i]).setTag(null);
        }
        setRootTag(root);
        // Sets bit 2 so the first pass runs, though it writes nothing until an item is present.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // The variable id is ignored, so any id replaces the item. No type check happens here: an
        // item of none of the checked types reaches the cast to LevelChooserResult in
        // executeBindings and throws ClassCastException there.
        this.item = value;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(36);
        requestRebind();
        return true;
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
        // With no dirty bit, or with a null item, nothing is written and the views keep what the
        // previous item left.
        if ((dirtyFlags & 3) == 0 || this.item == null) {
            return;
        }
        // app.language.RendaToEvent and onboarding.RendaToEvent are distinct types with the same
        // simple name, so the onboarding one stays fully qualified below.
        if (this.item instanceof RendaToEvent) {
            bindLanguage((RendaToEvent) this.item);
            return;
        }
        if (this.item instanceof LanguageItemModel) {
            LanguageItemModel language = (LanguageItemModel) this.item;
            // The name comes as a string resource and is resolved here. A null resource gives a
            // null name, which bindProfileRow shows with the placeholder background. There are no
            // details, so the description is hidden.
            bindProfileRow(language.getState(), language.isLoading(), language.getIconRes(),
                    language.getNameRes() == null ? null : title.getResources().getString(language.getNameRes()), null);
            return;
        }
        if (this.item instanceof RendaToResult) {
            RendaToResult level = (RendaToResult) this.item;
            bindProfileRow(level.getState(), level.isLoading(), level.getIconRes(), level.getName(), level.getDetails());
            return;
        }
        if (this.item instanceof onboarding.RendaToEvent) {
            bindOnboardingChoice((onboarding.RendaToEvent) this.item);
            return;
        }
        LevelChooserResult row = (LevelChooserResult) this.item;
        // Placeholder state depends on the title alone. The icon, description and stars each get
        // their own null check below.
        boolean placeholder = row.getTitle() == null;
        card.setBackground(ContextCompat.getDrawable(card.getContext(),
                row.getState() == LevelState.SELECTED ? R.drawable.bg_selectable_selected : R.drawable.bg_selectable));
        // Both alpha and enabled are written on every pass, so a row given a new item does not
        // keep a DISABLED look from the previous one.
        getRoot().setAlpha(row.getState() == LevelState.DISABLED ? 0.5f : 1f);
        getRoot().setEnabled(row.getState() != LevelState.DISABLED);
        if (row.getIconRes() != null) {
            icon.setImageResource(row.getIconRes());
        } else {
            icon.setImageResource(R.drawable.bg_text_placeholder);
        }
        title.setText(placeholder ? null : row.getTitle());
        // A null background for a real title removes a placeholder background left by an earlier
        // placeholder pass.
        title.setBackground(placeholder ? ContextCompat.getDrawable(title.getContext(), R.drawable.bg_text_placeholder) : null);
        description.setText(row.getDescription());
        description.setVisibility(row.getDescription() == null ? View.GONE : View.VISIBLE);
        Integer starCount = row.getStars();
        // Text is written only when a count exists, for example 3 gives "3". Otherwise the view is
        // hidden and its old text is left in place.
        if (starCount != null) {
            stars.setText(String.valueOf(starCount));
        }
        stars.setVisibility(starCount == null ? View.GONE : View.VISIBLE);
    }

    /** The profile's current language or level: a placeholder while loading. */
    private void bindProfileRow(LevelState state, boolean loading, Integer iconRes, String name, String details) {
        card.setBackground(ContextCompat.getDrawable(card.getContext(),
                state == LevelState.SELECTED ? R.drawable.bg_selectable_selected : R.drawable.bg_selectable));
        // While loading, the placeholder drawable wins even when an icon resource exists. For
        // example, iconRes set and loading true still shows the placeholder.
        icon.setImageResource(iconRes != null && !loading ? iconRes : R.drawable.bg_text_placeholder);
        title.setText(loading ? null : name);
        // The placeholder background is shown when loading or when there is no name. The
        // description below is hidden in its own two cases: loading or no details.
        title.setBackground(loading || name == null ? ContextCompat.getDrawable(title.getContext(), R.drawable.bg_text_placeholder) : null);
        description.setText(details);
        description.setVisibility(loading || details == null ? View.GONE : View.VISIBLE);
        // Rows that go through bindProfileRow never show stars.
        stars.setVisibility(View.GONE);
    }

    /** The profile binding sets its rows through this. */
    public void setItem(Object item) {
        // Goes through setVariable so the item, dirty bit and rebind request follow the same path
        // as data binding's own calls. The 0 is ignored there.
        setVariable(0, item);
    }

    /** A language of the language chooser: its flag, its name and the user's stars in it. */
    private void bindLanguage(RendaToEvent row) {
        card.setBackground(ContextCompat.getDrawable(card.getContext(),
                row.isSelected() ? R.drawable.bg_selectable_selected : R.drawable.bg_selectable));
        // A selected row shows the language's selected icon, and any other row its default one.
        icon.setImageResource(row.isSelected() ? row.getLanguage().getSelectedIconRes() : row.getLanguage().getDefaultIconRes());
        // setText with a resource id resolves the language's name string.
        title.setText(row.getLanguage().getNameResId());
        // Clears any placeholder background an earlier bind left on this row.
        title.setBackground(null);
        description.setVisibility(View.GONE);
        LanguageProgressItem progress = row.getProgress();
        if (progress != null) {
            // The user's stars in that language, for example 12 shows as "12". Without progress
            // the view is hidden below.
            stars.setText(String.valueOf(progress.getStars()));
        }
        stars.setVisibility(progress == null ? View.GONE : View.VISIBLE);
    }

    /**
     * A choice of the onboarding questionnaire: a target or source language (its flag and name), a
     * course (its name and description), a level or module, or "don't know my level".
     */
    private void bindOnboardingChoice(onboarding.RendaToEvent row) {
        onboarding.SelectableItem.State state;
        CharSequence name;
        Integer descriptionResId = null;
        Integer iconRes = null;
        // Three kinds of choice: a SelectableItem (language or course), a LevelItem, and anything
        // else, which is cast to NoLevelItem.
        if (row instanceof onboarding.SelectableItem) {
            onboarding.SelectableItem choice = (onboarding.SelectableItem) row;
            state = choice.getState();
            // A choice with a language gets its name and a flag icon. Otherwise it is a course,
            // which gets only a name, so iconRes stays null and the icon is hidden below.
            if (choice.getLanguage() != null) {
                name = title.getContext().getString(choice.getLanguage().getNameResId());
                iconRes = state == onboarding.SelectableItem.State.SELECTED ? choice.getLanguage().getSelectedIconRes() : choice.getLanguage().getDefaultIconRes();
            } else {
                name = title.getContext().getString(choice.getCourse().getCourseRes().getNameResId());
            }
            // The disabled-overlay text, if the choice has one, becomes the description. LevelItem
            // and NoLevelItem rows leave it null, which hides the description.
            descriptionResId = choice.getDisabledOverlayTextResId();
        } else if (row instanceof onboarding.LevelItem) {
            onboarding.LevelItem level = (onboarding.LevelItem) row;
            state = level.getState();
            // LanguageLevel values use the onboarding_level format and any other level value uses
            // the module format. Both get getLevel() as the format argument.
            name = title.getContext().getString(level.getLevelValue() instanceof onboarding.LanguageLevel
                    ? R.string.onboarding_level : R.string.onboarding_module, level.getLevelValue().getLevel());
        } else {
            state = ((onboarding.NoLevelItem) row).getState();
            name = title.getContext().getString(R.string.onboarding_no_level);
        }
        card.setBackground(ContextCompat.getDrawable(card.getContext(),
                state == onboarding.SelectableItem.State.SELECTED ? R.drawable.bg_selectable_selected : R.drawable.bg_selectable));
        // DISABLED choices are dimmed to half opacity, and every other state is drawn at full
        // opacity.
        getRoot().setAlpha(state == onboarding.SelectableItem.State.DISABLED ? 0.5f : 1f);
        // Hidden when no flag was resolved, as for a course, level or no-level choice.
        icon.setVisibility(iconRes == null ? View.GONE : View.VISIBLE);
        if (iconRes != null) {
            icon.setImageResource(iconRes);
        }
        title.setText(name);
        title.setBackground(null);
        description.setVisibility(descriptionResId == null ? View.GONE : View.VISIBLE);
        if (descriptionResId != null) {
            description.setText(descriptionResId);
        }
        // Onboarding choices never show stars.
        stars.setVisibility(View.GONE);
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
            // Bit 2 alone is enough, since executeBindings tests mask 3.
            mDirtyFlags = 2;
        }
        requestRebind();
    }
}
