/*
 * Carries LessonArguments as navigation arguments and moves them to and from a Bundle under the
 * key "lessonArguments". Which Bundle method is used depends on the interface the LessonArguments
 * class implements, checked by reflection at runtime. fromBundle first checks that the key is
 * present, then applies the same interface rule, then rejects a null value.
 */
package app.lesson4

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import app.callback.BundleKeyChecker
import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonArguments
import java.io.Serializable

data class LessonActivityArgs(
    val lessonArguments: LessonArguments
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a class that implements both interfaces is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(LessonArguments::class.java)) {
            result.putParcelable("lessonArguments", this.lessonArguments as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(LessonArguments::class.java)) {
            result.putSerializable("lessonArguments", this.lessonArguments as Serializable)
        } else {
            throw UnsupportedOperationException(
                LessonArguments::class.java
                    .name + " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LessonActivityArgs {
            // require throws IllegalArgumentException with this message when the key check fails.
            require(
                BundleKeyChecker.hasKey(bundle, "bundle", LessonActivityArgs::class.java, "lessonArguments")
            ) { "Required argument \"lessonArguments\" is missing and does not have an android:defaultValue" }
            if (!Parcelable::class.java.isAssignableFrom(LessonArguments::class.java) && !Serializable::class.java.isAssignableFrom(
                    LessonArguments::class.java
                )
            ) {
                throw UnsupportedOperationException(
                    LessonArguments::class
                        .java
                        .name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }

            // bundle.get is untyped, so a value of another type under this key makes the cast
            // throw ClassCastException.
            val lessonArguments = bundle.get("lessonArguments") as LessonArguments?
            if (lessonArguments == null) {
                throw IllegalArgumentException("Argument \"lessonArguments\" is marked as non-null but was passed a null value.")
            }
            return LessonActivityArgs(lessonArguments)
        }
    }
}
