/*
 * Holds the profile header's text views, its action view and three bindable variables: the
 * ProfileDetails shown and two no-argument actions. The subclass implements the two action
 * setters, and getData returns the stored details.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import profile.ProfileDetails;

/**
 * Base of the profile header row (item_impressum): the learner's texts, a link and a second
 * action view, bound from ProfileDetails and two click actions.
 */
public abstract class StudyPlanModule extends ViewDataBinding {
    @NonNull
    public final TextView levelText;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final View secondActionView;
    @NonNull
    public final TextView scoreText;
    @NonNull
    public final TextView streakText;
    @NonNull
    public final TextView nextLevelText;
    @NonNull
    public final TextView linkText;
    /**
     * Null until a subclass stores the details, which getData then exposes.
     */
    @Bindable
    protected ProfileDetails data;
    /**
     * A Kotlin () -> Unit stored as Function0<Unit>. A Java caller runs it with invoke() and gets
     * Unit back.
     */
    @Bindable
    protected Function0<Unit> firstAction;
    @Bindable
    protected Function0<Unit> secondAction;

    protected StudyPlanModule(DataBindingComponent _bindingComponent, View _root, TextView levelText, TextView nameText,
            View secondActionView, TextView scoreText, TextView streakText, TextView nextLevelText, TextView linkText) {
        // Zero observable slots, so changes inside ProfileDetails are not observed. The views
        // follow only the values the setters store.
        super(_bindingComponent, _root, 0);
        this.levelText = levelText;
        this.nameText = nameText;
        this.secondActionView = secondActionView;
        this.scoreText = scoreText;
        this.streakText = streakText;
        this.nextLevelText = nextLevelText;
        this.linkText = linkText;
    }

    public abstract void setFirstAction(@Nullable Function0<Unit> firstAction);

    public abstract void setSecondAction(@Nullable Function0<Unit> secondAction);

    /**
     * Returns null until details are stored. No lock is taken.
     */
    @Nullable
    public ProfileDetails getData() {
        return data;
    }
}
