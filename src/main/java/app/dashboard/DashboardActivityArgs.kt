/*
 * Carries the dashboard's optional StartupAction in and out of a Bundle under the key
 * "startupAction". It picks parcelable or serializable storage at runtime from the type of
 * StartupAction. A null action survives the round trip as a present key holding null.
 */
package app.dashboard

import androidx.navigation.NavArgs
import android.os.Bundle
import android.os.Parcelable
import com.belriria.student.feature.onboarding.StartupAction
import java.io.Serializable

data class DashboardActivityArgs(
    val startupAction: StartupAction?,
) : NavArgs {

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // The nullable cast below only runs once this runtime check has shown StartupAction to be
        // Parcelable, which the compiler cannot see.
        if (Parcelable::class.java.isAssignableFrom(StartupAction::class.java)) {
            result.putParcelable("startupAction", this.startupAction as Parcelable?)
        } else {
            if (!Serializable::class.java.isAssignableFrom(StartupAction::class.java)) {
                throw UnsupportedOperationException(
                    "${StartupAction::class.java.name} must implement Parcelable or Serializable or must be an Enum."
                )
            }

            result.putSerializable("startupAction", this.startupAction as Serializable?)
        }

        return result
    }

    companion object {
        @Suppress("DEPRECATION")
        @JvmStatic
        fun fromBundle(bundle: Bundle): DashboardActivityArgs {
            // Set first so the bundle can unmarshal the app's own StartupAction class.
            bundle.classLoader = DashboardActivityArgs::class.java.classLoader
            // Only the key's presence is checked, so a stored null passes and gives a null
            // startupAction.
            if (!bundle.containsKey("startupAction")) {
                throw IllegalArgumentException("Required argument \"startupAction\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(StartupAction::class.java) &&
                !Serializable::class.java.isAssignableFrom(StartupAction::class.java)
            ) {
                throw UnsupportedOperationException(
                    "${StartupAction::class.java.name} must implement Parcelable or Serializable or must be an Enum."
                )
            }
            val startupAction = bundle["startupAction"] as StartupAction?
            return DashboardActivityArgs(startupAction)
        }
    }
}
