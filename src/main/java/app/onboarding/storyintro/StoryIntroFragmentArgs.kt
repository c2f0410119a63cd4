/*
 * Rebuilds the story intro screen's required stage from a bundle, under the same "stage" key that
 * the self-navigation action writes. Each of these cases throws instead of giving a default: a
 * missing key, a null value, or a stage type that is neither Parcelable nor Serializable.
 */
package app.onboarding.storyintro

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.belriria.student.feature.onboarding.story_intro.StoryIntroStage
import java.io.Serializable

data class StoryIntroFragmentArgs(
    val stage: StoryIntroStage
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): StoryIntroFragmentArgs {
            // Setting this class loader before any read lets the bundle unparcel a Parcelable
            // stage class.
            bundle.classLoader = StoryIntroFragmentArgs::class.java.classLoader
            val __stage : StoryIntroStage?
            if (bundle.containsKey("stage")) {
                if (Parcelable::class.java.isAssignableFrom(StoryIntroStage::class.java) ||
                    Serializable::class.java.isAssignableFrom(StoryIntroStage::class.java)) {
                    __stage =
                        bundle.get("stage") as StoryIntroStage?
                } else {
                    throw UnsupportedOperationException(StoryIntroStage::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null passes containsKey, so it needs its own
                // check apart from the missing-key branch.
                if (__stage == null) {
                    throw IllegalArgumentException("Argument \"stage\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"stage\" is missing and " +
                        "does not have an android:defaultValue")
            }
            return StoryIntroFragmentArgs(__stage)
        }
    }
}
