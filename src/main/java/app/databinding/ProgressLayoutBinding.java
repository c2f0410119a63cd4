/*
 * Exposes an answer card's status text view and holds a nullable AnswerItem variable, with no
 * setter or getter in this class.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.exercise.AnswerItem;

/**
 * Base of the answer card (item_answer_card): the answer's text, drawn by its state.
 */
public abstract class ProgressLayoutBinding extends ViewDataBinding {
    @NonNull
    public final TextView statusText;
    @Bindable
    protected AnswerItem mStatus;

    protected ProgressLayoutBinding(DataBindingComponent bindingComponent, View root, TextView statusText) {
        // No observed local fields; mStatus is a plain bindable field.
        super(bindingComponent, root, 0);
        this.statusText = statusText;
    }
}
