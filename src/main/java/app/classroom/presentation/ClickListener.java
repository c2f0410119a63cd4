/*
 * Click handler shared by several screens, where kind is fixed at construction and picks both the
 * action and the type owner is cast to. Each kind must be paired with an owner of the matching
 * type or onClick throws ClassCastException. Kind 0 reports a close click to the classroom view
 * model, and kinds 1 and 2 act on lesson and chatbot views. Any other value, including negatives,
 * falls through to the profile button action.
 */
package app.classroom.presentation;

import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;

import app.databinding.ChatbotHelperBinding;

import com.belriria.student.feature.classroom.parent.ClassroomActivity;
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotFragment;
import com.belriria.student.feature.dashboard.learning.lesson_item_container.LessonItemContainerFragment;
import com.belriria.student.feature.dashboard.profile.ProfileFragment;

public final class ClickListener implements View.OnClickListener {

    public final Object owner;
    public final int kind;

    public ClickListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                int i = ClassroomActivity.STABILITY;
                ClassroomActivity activity = (ClassroomActivity) this.owner;
                activity.getViewModel().onCloseClicked();
                break;
            case 1:
                LessonItemContainerFragment.onViewClicked((LessonItemContainerFragment) this.owner);
                break;
            case 2:
                ChatbotHelperBinding this_inflateHelperBinding = (ChatbotHelperBinding) this.owner;
                int i3 = ChatbotFragment.ZERO_INDEX;
                MotionLayout motionLayout = this_inflateHelperBinding.motionLayout;
                // The comparisons below are exact. While a transition is running the progress lies
                // strictly between 0 and 1, matches neither branch, and the click does nothing.
                float progress = motionLayout.getProgress();
                // toggles the motion layout between its two end states
                if (progress == 0.0f) {
                    motionLayout.T();
                } else if (progress == 1.0f) {
                    motionLayout.V();
                }
                break;
            default:
                ((ProfileFragment) this.owner).getViewModel().onButtonClicked();
        }
    }
}
