/*
 * Holds one TextView that shows a FAQ item. The item is kept in textState, and applying it is left
 * to the subclass's setTextState.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.faq.FaqItem;

public abstract class SingleTextBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final TextView textView;

    public FaqItem textState;

    public SingleTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, TextView textView2) {
        super(bindingComponent, view, 0);
        textView = textView2;
    }

    public abstract void setTextState(FaqItem faqItem);
}
