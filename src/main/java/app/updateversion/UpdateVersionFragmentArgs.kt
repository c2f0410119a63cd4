/*
 * Holds the update-version screen's two navigation arguments and rebuilds them from a Bundle.
 * fromBundle reads each key in turn and throws IllegalArgumentException when a key is absent or
 * maps to null, so a built instance always has both strings non-null.
 */
package app.updateversion

import android.os.Bundle
import androidx.navigation.NavArgs

data class UpdateVersionFragmentArgs(
  val message: String,
  val primaryButtonLabel: String
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): UpdateVersionFragmentArgs {
      // The class loader is set before any read so that unparcelling the bundle uses this app's
      // classes.
      bundle.setClassLoader(UpdateVersionFragmentArgs::class.java.classLoader)
      val __message : kotlin.String?
      if (bundle.containsKey("message")) {
        __message = bundle.getString("message")
        if (__message == null) {
          throw IllegalArgumentException("Argument \"message\" is marked as non-null but was passed a null value.")
        }
      } else {
        // A missing key and a key mapped to null are reported with different messages, which tells
        // apart an argument that was never passed from one passed as null.
        throw IllegalArgumentException("Required argument \"message\" is missing and does not have an android:defaultValue")
      }
      val __primaryButtonLabel : kotlin.String?
      if (bundle.containsKey("primaryButtonLabel")) {
        __primaryButtonLabel = bundle.getString("primaryButtonLabel")
        if (__primaryButtonLabel == null) {
          throw IllegalArgumentException("Argument \"primaryButtonLabel\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"primaryButtonLabel\" is missing and does not have an android:defaultValue")
      }
      return UpdateVersionFragmentArgs(__message, __primaryButtonLabel)
    }
  }
}
