/*
 * Each visibility adapter reads its nullable Boolean through Boolean.TRUE.equals, so null acts as
 * false; setVisible and visibleIf give the same result, while goneIf and invisibleIf hide on true,
 * invisibleIf keeping the view's layout space.
 */
package adapters;

import android.view.View;
import android.widget.TextView;

/** Binding adapters that show, hide or wire a view from one condition. */
public final class ViewBindingAdapters {
    private ViewBindingAdapters() {
    }

    public static void setVisible(View view, Boolean visible) {
        view.setVisibility(Boolean.TRUE.equals(visible) ? View.VISIBLE : View.GONE);
    }

    public static void visibleIf(View view, Boolean condition) {
        view.setVisibility(Boolean.TRUE.equals(condition) ? View.VISIBLE : View.GONE);
    }

    /**
     * A null condition leaves the view visible here, the opposite of visibleIf.
     */
    public static void goneIf(View view, Boolean condition) {
        view.setVisibility(Boolean.TRUE.equals(condition) ? View.GONE : View.VISIBLE);
    }

    /**
     * INVISIBLE still takes its layout space, so neighbouring views do not shift when it hides.
     */
    public static void invisibleIf(View view, Boolean condition) {
        view.setVisibility(Boolean.TRUE.equals(condition) ? View.INVISIBLE : View.VISIBLE);
    }

    public static void bindClickListener(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    public static void bindLabelText(TextView view, CharSequence text) {
        view.setText(text);
    }
}
