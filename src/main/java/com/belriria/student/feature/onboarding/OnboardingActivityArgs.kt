/*
 * Carries the onboarding screen's optional redirect and startup action, and converts them to and
 * from a Bundle. Each field is stored under its own name as the key, as Parcelable or Serializable
 * depending on what the field's type implements at runtime.
 */
package com.belriria.student.feature.onboarding

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.belriria.student.feature.deeplink.model.DeeplinkAction
import java.io.Serializable

data class OnboardingActivityArgs(
    val dktRedirect: DeeplinkAction.DktRedirect? = null,
    val startupAction: StartupAction? = null
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // When the type is Parcelable or Serializable, the key is written even for a null value, so
    // fromBundle reads back null; when it is neither, the key is left out.
    if (Parcelable::class.java.isAssignableFrom(DeeplinkAction.DktRedirect::class.java)) {
      result.putParcelable("dktRedirect", this.dktRedirect as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(DeeplinkAction.DktRedirect::class.java)) {
      result.putSerializable("dktRedirect", this.dktRedirect as Serializable?)
    }
    if (Parcelable::class.java.isAssignableFrom(StartupAction::class.java)) {
      result.putParcelable("startupAction", this.startupAction as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(StartupAction::class.java)) {
      result.putSerializable("startupAction", this.startupAction as Serializable?)
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): OnboardingActivityArgs {
      // Sets the class loader so the app's own Parcelable classes can be unmarshalled.
      bundle.setClassLoader(OnboardingActivityArgs::class.java.classLoader)
      val dktRedirect: DeeplinkAction.DktRedirect?
      if (bundle.containsKey("dktRedirect")) {
        if (Parcelable::class.java.isAssignableFrom(DeeplinkAction.DktRedirect::class.java) ||
            Serializable::class.java.isAssignableFrom(DeeplinkAction.DktRedirect::class.java)) {
          dktRedirect = bundle.get("dktRedirect") as DeeplinkAction.DktRedirect?
        } else {
          // Thrown only when the key is present but the type is neither Parcelable nor
          // Serializable.
          throw UnsupportedOperationException(DeeplinkAction.DktRedirect::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        dktRedirect = null
      }
      // A missing key leaves the action null, which matches the constructor default.
      var startupAction: StartupAction? = null
      if (bundle.containsKey("startupAction")) {
        if (Parcelable::class.java.isAssignableFrom(StartupAction::class.java) ||
            Serializable::class.java.isAssignableFrom(StartupAction::class.java)) {
          startupAction = bundle.get("startupAction") as StartupAction?
        } else {
          throw UnsupportedOperationException(StartupAction::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      }
      return OnboardingActivityArgs(dktRedirect, startupAction)
    }
  }
}
