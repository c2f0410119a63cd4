/*
 * Wraps a target stage in a navigation action that leads from the story intro screen back to
 * itself, so each stage opens as a new destination with its own "stage" argument.
 */
package app.onboarding.storyintro

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.belriria.student.R
import com.belriria.student.feature.onboarding.story_intro.StoryIntroStage
import java.io.Serializable

data class ActionStoryIntroFragmentSelf(
    val stage: StoryIntroStage
) : NavDirections {
    override val actionId: Int = R.id.action_storyIntroFragment_self

    override val arguments: Bundle
        get() {
            val __outBundle = Bundle()
            // These checks test the declared class, not the value. An enum passes the Serializable
            // check because Java enums are Serializable. A type that passes neither check fails
            // only when the arguments are read.
            if (Parcelable::class.java.isAssignableFrom(StoryIntroStage::class.java)) {
                __outBundle.putParcelable("stage", this.stage as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(StoryIntroStage::class.java)) {
                __outBundle.putSerializable("stage", this.stage as Serializable)
            } else {
                throw UnsupportedOperationException(StoryIntroStage::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return __outBundle
        }
}
