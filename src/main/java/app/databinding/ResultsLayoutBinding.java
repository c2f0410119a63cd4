/*
 * Holds the views of a debug screen as public final fields and leaves binding the contract to a
 * subclass. A subclass passes all fourteen views to the constructor, which stores them unchanged,
 * and implements setViewModel for the JalreVikContract that the layout reads. No getter exposes
 * mViewModel, so callers keep their own reference to the contract they pass in.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jalrevik.JalreVikContract;

/**
 * Base for fragment_debug: lesson and build details and the buttons that open debug flows.
 * Zero observable local fields.
 */
public abstract class ResultsLayoutBinding extends ViewDataBinding {
    @NonNull
    public final TextView lessonVersionText;
    @NonNull
    public final Button showRecentErrorsButton;
    @NonNull
    public final TextView lessonUidText;
    @NonNull
    public final TextView lessonStateText;
    @NonNull
    public final TextView secondaryDetailText;
    @NonNull
    public final Button debugLessonsButton;
    @NonNull
    public final TextView lessonTypeText;
    @NonNull
    public final Button proWelcomeButton;
    @NonNull
    public final Button shopButton;
    @NonNull
    public final TextView requestId;
    @NonNull
    public final Button oldDateLessonButton;
    @NonNull
    public final Button invalidLessonButton;
    @NonNull
    public final Button timerGiftButton;
    @NonNull
    public final TextView versionText;

    /**
     * Null until a subclass stores a contract. Being protected, it is readable from subclasses and
     * from classes in this package.
     */
    @Nullable
    protected JalreVikContract mViewModel;

    /**
     * Parameters arrive in the layout's view order and each is stored in the field of the same
     * name. Swapping two arguments of the same type, such as two TextViews, still compiles but
     * wires the wrong view.
     */
    protected ResultsLayoutBinding(DataBindingComponent _bindingComponent, View _root, TextView lessonVersionText,
            Button showRecentErrorsButton, TextView lessonUidText, TextView lessonStateText, TextView secondaryDetailText,
            Button debugLessonsButton, TextView lessonTypeText, Button proWelcomeButton, Button shopButton,
            TextView requestId, Button oldDateLessonButton, Button invalidLessonButton, Button timerGiftButton,
            TextView versionText) {
        // The third argument is the number of observable local fields to track. With zero, no
        // observable can be registered, so view updates come only from an explicit rebind.
        super(_bindingComponent, _root, 0);
        this.lessonVersionText = lessonVersionText;
        this.showRecentErrorsButton = showRecentErrorsButton;
        this.lessonUidText = lessonUidText;
        this.lessonStateText = lessonStateText;
        this.secondaryDetailText = secondaryDetailText;
        this.debugLessonsButton = debugLessonsButton;
        this.lessonTypeText = lessonTypeText;
        this.proWelcomeButton = proWelcomeButton;
        this.shopButton = shopButton;
        this.requestId = requestId;
        this.oldDateLessonButton = oldDateLessonButton;
        this.invalidLessonButton = invalidLessonButton;
        this.timerGiftButton = timerGiftButton;
        this.versionText = versionText;
    }

    /**
     * Abstract, so the concrete binding stores the contract and requests the rebind. The
     * annotation allows null.
     */
    public abstract void setViewModel(@Nullable JalreVikContract viewModel);
}
