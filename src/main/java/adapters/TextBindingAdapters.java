package adapters;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.analytics.Item;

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
    // One connector of the trial explainer's timeline: none beyond its ends, a filled one for the
    // days already reached, a faint one for those to come.
    public static void bindItem(View view, Item item) {
        view.setVisibility(item == null || item == Item.START || item == Item.END ? View.INVISIBLE : View.VISIBLE);
        view.setAlpha(item == Item.MIDDLE_UNFILLED ? 0.3f : 1f);
    }
}
