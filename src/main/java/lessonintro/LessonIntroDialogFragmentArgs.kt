/*
 * Reads the intro sheet's lesson argument out of a navigation bundle, and throws rather than
 * return a partial result when the argument cannot be read.
 */
package lessonintro

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import app.callback.BundleKeyChecker
import com.belriria.student.model.learning.lesson.LessonIntroArgs
import java.io.Serializable

/** The intro sheet's argument, under the key the global action to it (LessonIntroAction) writes. */
data class LessonIntroDialogFragmentArgs(val lesson: LessonIntroArgs) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LessonIntroDialogFragmentArgs {
            // BundleKeyChecker decides whether the key is present, and a false answer throws, so
            // the cast below never runs on an absent key.
            if (!BundleKeyChecker.hasKey(bundle, "bundle", LessonIntroDialogFragmentArgs::class.java, "lessonIntroArgs")) {
                throw IllegalArgumentException("Required argument \"lessonIntroArgs\" is missing and does not have an android:defaultValue")
            }
            // The check is made on the class, not on the stored value, so it gives the same answer
            // for every bundle.
            if (!Parcelable::class.java.isAssignableFrom(LessonIntroArgs::class.java) &&
                !Serializable::class.java.isAssignableFrom(LessonIntroArgs::class.java)
            ) {
                throw UnsupportedOperationException("${LessonIntroArgs::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            }
            // A null stored under the key passes the key check and is rejected here instead.
            val lesson = bundle.get("lessonIntroArgs") as LessonIntroArgs?
                ?: throw IllegalArgumentException("Argument \"lessonIntroArgs\" is marked as non-null but was passed a null value.")
            return LessonIntroDialogFragmentArgs(lesson)
        }
    }
}
