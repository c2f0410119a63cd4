/*
 * Binds a profile header layout. Six text views are filled from a ProfileDetails item through
 * formatted string resources. Two views get click listeners that call whichever Function0 action
 * is stored at click time. Setters record bits (1 item, 2 second action, 4 first action, 8 full
 * pass) and request a rebind, and executeBindings takes and clears the bits and updates only the
 * parts whose bits are set. The class is itself the ClickHandler that both ClickCallback listeners
 * report to.
 */
package app.databinding;

import com.belriria.student.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import callback.ClickCallback;
import profile.ProfileDetails;
import adapters.BindingAdapters;

public final class ProfileHeaderBindingImpl extends StudyPlanModule implements ClickCallback.ClickHandler {

    /**
     * There are no included layouts, and one view id maps to slot 8, giving 9 slots with the root
     * at slot 0.
     */
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    @NonNull
    private final ConstraintLayout rootLayout;
    private final View.OnClickListener secondClickListener;
    private final View.OnClickListener firstClickListener;

    /**
     * Starts with all bits set. The invalidateAll() call in the constructor narrows it to 8.
     */
    private long mDirtyFlags = -1;

    static {
        includes = null;

        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(2131362207, 8);
    }

    public ProfileHeaderBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 9, includes, viewsWithIds));
    }

    private ProfileHeaderBindingImpl(
            @NonNull DataBindingComponent bindingComponent,
            @NonNull View root,
            Object[] bindings
    ) {
        // Slots 1 to 7 hold the tagged views handed to the base class, and slot 8 is the view
        // found through the id map.
        super(bindingComponent,
                root,
                (TextView) bindings[3],
                (TextView) bindings[4],
                (View) bindings[7],
                (TextView) bindings[6],
                (TextView) bindings[1],
                (TextView) bindings[2],
                (TextView) bindings[5]);
        this.levelText.setTag(null);
        this.nameText.setTag(null);
        this.secondActionView.setTag(null);
        this.scoreText.setTag(null);
        this.streakText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nextLevelText.setTag(null);
        this.linkText.setTag(null);
        setRootTag(root);
        // Created before invalidateAll(), so the first full pass can attach them.
        secondClickListener = new ClickCallback(this, 2);
        firstClickListener = new ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, Object data) {
        // Ids 40 and 48 are the same ids the two action setters notify. An object that is not a
        // Function0 fails the cast with a ClassCastException.
        if (variableId == 40) {
            setSecondAction((Function0<Unit>) data);
            return true;
        }
        if (variableId == 48) {
            setFirstAction((Function0<Unit>) data);
            return true;
        }
        if (variableId != BR.item) {
            return false;
        }
        // The item is stored here directly rather than through a setter, using bit 1 and property
        // id 36.
        this.data = (ProfileDetails) data;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(36);
        requestRebind();
        return true;
    }

    @Override
    public final void setSecondAction(@Nullable Function0<Unit> secondAction) {
        this.secondAction = secondAction;
        synchronized (this) {
            // Bit 2 matches no mask in executeBindings. The listener already attached reads this
            // field at click time, so the new action takes effect without updating any view.
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(40);
        requestRebind();
    }

    @Override
    public final void setFirstAction(@Nullable Function0<Unit> firstAction) {
        this.firstAction = firstAction;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(48);
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Overwrites every pending bit with 8 alone. Because the data block tests mask 9, a
            // full pass still refreshes all texts.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object sender, int fieldId) {
        // No fields are observed, so no change is ever scheduled from here.
        return false;
    }

    @Override
    public final void onClick(int id) {
        // The ids match the ClickCallbacks built in the constructor: 1 is firstClickListener on
        // linkText and 2 is secondClickListener on secondActionView. A null action makes the click
        // do nothing.
        switch (id) {
            case 1:
                // localize variables for thread safety
                Function0<Unit> firstAction = this.firstAction;
                if (firstAction != null) {
                    firstAction.invoke();
                }
                break;
            case 2:
                // localize variables for thread safety
                Function0<Unit> secondAction = this.secondAction;
                if (secondAction != null) {
                    secondAction.invoke();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ProfileDetails data = this.data;
        String levelTextValue = null;
        String nameTextValue = null;
        String scoreTextValue = null;
        String streakTextValue = null;
        String nextLevelTextValue = null;
        String linkTextValue = null;
        // Mask 9 is bits 8 and 1, meaning a full pass or a new item. A changed action alone (bit 2
        // or 4) leaves the texts untouched.
        long dirtyFlagsAndL = dirtyFlags & 9L;
        if (dirtyFlagsAndL != 0) {
            String name = null;
            String level = null;
            String nextLevel = null;
            int score = 0;
            String streakDays = null;

                // With a null item the strings stay null and score stays 0, but the format
                // resources are still applied. For example, the score text is formatted with the
                // Integer 0.
                if (data != null) {
                    // read data.getName()
                    name = data.getName();
                    // read data.getLevel()
                    level = data.getLevel();
                    // read data.getNextLevel()
                    nextLevel = data.getNextLevel();
                    // read data.getLinkText()
                    linkTextValue = data.getLinkText();
                    // read data.getStreakDays()
                    streakDays = data.getStreakDays();
                    // read data.getScore()
                    score = data.getScore();
                }
            // Each of these texts comes from a format resource with one argument, while linkText
            // takes getLinkText() unformatted.
            nameTextValue = this.nameText.getResources().getString(2132018161, name);
            levelTextValue = this.levelText.getResources().getString(2132018159, level);
            nextLevelTextValue = this.nextLevelText.getResources().getString(2132018183, nextLevel);
            streakTextValue = this.streakText.getResources().getString(2132018171, streakDays);
            scoreTextValue = this.scoreText.getResources().getString(2132018164, Integer.valueOf(score));
        }
        if ((dirtyFlagsAndL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.levelText, levelTextValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, nameTextValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.scoreText, scoreTextValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.streakText, streakTextValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nextLevelText, nextLevelTextValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.linkText, linkTextValue);
        }
        // Listeners and the underline are set once per full pass, not on each item change.
        if ((dirtyFlags & 8L) != 0) {

            this.secondActionView.setOnClickListener(secondClickListener);
            this.linkText.setOnClickListener(firstClickListener);
            BindingAdapters.underline(this.linkText);
        }
    }
}
