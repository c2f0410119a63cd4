/*
 * Reads the onboarding sales screen's required introLessonType argument back out of a navigation
 * Bundle. It fails fast when the argument is absent, null or of an unsupported type.
 */
package onboarding.sales

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.belriria.student.model.core.LessonType
import java.io.Serializable

data class OnboardingSalesFragmentArgs(
    val introLessonType: LessonType,
) : NavArgs {

    companion object {
        @Suppress("DEPRECATION", "BundleDeserializationCast")
        @JvmStatic
        fun fromBundle(bundle: Bundle): OnboardingSalesFragmentArgs {
            // The class loader is set first so the Bundle can unmarshal LessonType with the app's
            // classes before the value is read.
            bundle.setClassLoader(OnboardingSalesFragmentArgs::class.java.classLoader)
            val __introLessonType : LessonType?
            if (bundle.containsKey("introLessonType")) {
                if (Parcelable::class.java.isAssignableFrom(LessonType::class.java) ||
                        Serializable::class.java.isAssignableFrom(LessonType::class.java)) {
                    // Read with the deprecated untyped Bundle.get and then cast, so a stored value
                    // of another type throws ClassCastException here.
                    __introLessonType = bundle.get("introLessonType") as LessonType?
                } else {
                    throw UnsupportedOperationException(LessonType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but mapped to null throws here, while a Bundle without the
                // key at all throws the missing-argument error below.
                if (__introLessonType == null) {
                    throw IllegalArgumentException("Argument \"introLessonType\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"introLessonType\" is missing and does not have an android:defaultValue")
            }
            return OnboardingSalesFragmentArgs(__introLessonType)
        }
    }
}
