/*
 * Runs the given ActionDispatcher whenever the view is long-pressed.
 */
package listener;

import android.view.View;

import app.drarinex.evaluation.ActionDispatcher;

public final class LongPressListener implements View.OnLongClickListener {
    public final ActionDispatcher action;

    public LongPressListener(ActionDispatcher actionDispatcher) {
        this.action = actionDispatcher;
    }

    @Override
    public final boolean onLongClick(View view) {
        this.action.invoke();
        // Returning false leaves the long click unconsumed, so Android treats it as unhandled.
        return false;
    }
}
