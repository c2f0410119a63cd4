/*
 * Holds the single required EarnedStreak navigation argument and rebuilds it from a Bundle.
 * fromBundle first sets the class loader so the stored object can be read back. It then throws on
 * a missing key, on a type that is neither Parcelable nor Serializable, and on a null value.
 */
package streak.share

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.belriria.student.feature.dashboard.learning.lesson.streak.model.EarnedStreak
import java.io.Serializable

data class ShareStreakFragmentArgs(
    val streak: EarnedStreak
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ShareStreakFragmentArgs {
            bundle.setClassLoader(ShareStreakFragmentArgs::class.java.classLoader)
            if (!bundle.containsKey("streak")) {
                throw IllegalArgumentException("Required argument \"streak\" is missing and does not have an android:defaultValue")
            }
            // The type check runs at call time, so UnsupportedOperationException can be thrown
            // even when the key is present.
            val streak = if (Parcelable::class.java.isAssignableFrom(EarnedStreak::class.java) || Serializable::class.java
                    .isAssignableFrom(EarnedStreak::class.java)) {
                bundle.get("streak") as EarnedStreak?
            } else {
                throw UnsupportedOperationException(EarnedStreak::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            if (streak == null) {
                throw IllegalArgumentException("Argument \"streak\" is marked as non-null but was passed a null value.")
            }
            return ShareStreakFragmentArgs(streak)
        }
    }
}
