/*
 * Turns touches on a view into press and release events for a PronunciationFragment callback, each
 * stamped with the event time.
 */
package listener;

import android.view.MotionEvent;
import android.view.View;

import com.belriria.student.feature.dashboard.learning.exercise.pronunciation.PronunciationFragment;
import com.belriria.student.feature.dashboard.learning.exercise.pronunciation.TouchEvent;

public final class PressTouchListener implements View.OnTouchListener {
    public final PronunciationFragment.TouchCallback callback;

    public PressTouchListener(PronunciationFragment.TouchCallback touchCallback) {
        this.callback = touchCallback;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // getAction() keeps the pointer-index bits, so secondary-pointer events never equal 0 or 1
        // and fall into the last branch.
        int action = motionEvent.getAction();
        PronunciationFragment.TouchCallback touchCallback = this.callback;
        long eventTime = motionEvent.getEventTime();
        // 0 = ACTION_DOWN, 1 = ACTION_UP, 3 = ACTION_CANCEL
        if (action == 0) {
            touchCallback.invoke(new TouchEvent.Touch(eventTime));
            return true;
        } else if (action == 1 || action == 3) {
            touchCallback.invoke(new TouchEvent.Release(eventTime));
            return true;
        } else {
            // Every branch returns true, and consuming ACTION_DOWN is what keeps the later up or
            // cancel of that gesture coming to this view.
            return true;
        }
    }
}
