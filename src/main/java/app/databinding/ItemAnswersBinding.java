/*
 * Declares the question card's text view and answer list, together with the QuestionItem a
 * subclass stores through setItem. The item field is marked @Bindable, so it is registered as a
 * bindable property. The answers are not bound here: the RecyclerView is exposed for the caller to
 * fill.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.singlechoice.QuestionItem;

/**
 * Base of the question card (item_question_card): the question, and the list its answers are
 * bound into by the caller.
 */
public abstract class ItemAnswersBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView answersRecyclerView;
    @NonNull
    public final TextView questionText;
    @Bindable
    protected QuestionItem item;

    protected ItemAnswersBinding(DataBindingComponent _bindingComponent, View _root, RecyclerView answersRecyclerView, TextView questionText) {
        // No observable local fields are reserved.
        super(_bindingComponent, _root, 0);
        this.answersRecyclerView = answersRecyclerView;
        this.questionText = questionText;
    }

    public abstract void setItem(@Nullable QuestionItem item);

    @Nullable
    public QuestionItem getItem() {
        return item;
    }
}
