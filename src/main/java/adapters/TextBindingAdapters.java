package adapters;

import android.graphics.Paint;
import android.widget.TextView;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

/** Binding adapters for text views. Plain text goes through the library's TextViewBindingAdapter.setText. */
public final class TextBindingAdapters {
    private TextBindingAdapters() {
    }

    public static void bindText(TextView view, CharSequence text) {
        TextViewBindingAdapter.setText(view, text);
    }

    // A struck-through price, e.g. the one before a discount.
    public static void setStrikeThrough(TextView view, Boolean strikeThrough) {
        if (Boolean.TRUE.equals(strikeThrough)) {
            view.setPaintFlags(view.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            view.setPaintFlags(view.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    // Two-way text binding: tells the binding when the user changed the text.
    public static void setTextWatcher(TextView view, InverseBindingListener textAttrChanged) {
        TextViewBindingAdapter.setTextWatcher(view, null, null, null, textAttrChanged);
    }
}
