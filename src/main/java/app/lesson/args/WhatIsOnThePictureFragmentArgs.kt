/*
 * Rebuilds lessonId and exerciseId from a navigation Bundle, requiring both keys.
 */
package app.lesson.args

import android.os.Bundle
import androidx.navigation.NavArgs
import app.callback.BundleKeyChecker

data class WhatIsOnThePictureFragmentArgs(
    val lessonId: Long,
    val exerciseId: Long,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WhatIsOnThePictureFragmentArgs {
            if (!BundleKeyChecker.hasKey(
                    bundle,
                    "bundle",
                    WhatIsOnThePictureFragmentArgs::class.java,
                    "lesson_id",
                )
            ) {
                throw IllegalArgumentException("Required argument \"lesson_id\" is missing and does not have an android:defaultValue")
            }
            // getLong is read only after the key check, because it returns 0 for a missing key
            // instead of failing.
            return WhatIsOnThePictureFragmentArgs(
                lessonId = bundle.getLong("lesson_id"),
                exerciseId =
                    if (bundle.containsKey("exercise_id")) {
                        // exercise_id is checked inline while the constructor arguments are
                        // evaluated. lessonId is read first, but nothing is built if this key is
                        // absent.
                        bundle.getLong("exercise_id")
                    } else {
                        throw IllegalArgumentException("Required argument \"exercise_id\" is missing and does not have an android:defaultValue")
                    },
            )
        }
    }
}
