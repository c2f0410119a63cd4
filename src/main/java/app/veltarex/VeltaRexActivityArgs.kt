/*
 * Carries the activity's one required argument, the mode, to and from a Bundle under the key
 * "mode". toBundle decides at run time whether to use putParcelable or putSerializable by checking
 * which interface VeltaRexActivityMode implements. fromBundle checks that the key is present and
 * that the type can be stored, then casts the value back.
 */
package app.veltarex

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import app.callback.BundleKeyChecker
import com.belriria.student.feature.institutional_user.VeltaRexActivityMode
import java.io.Serializable

data class VeltaRexActivityArgs(val mode: VeltaRexActivityMode) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a type that implements both interfaces is stored as a
        // Parcelable; any enum passes the Serializable test.
        if (Parcelable::class.java.isAssignableFrom(VeltaRexActivityMode::class.java)) {
            result.putParcelable("mode", this.mode as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(VeltaRexActivityMode::class.java)) {
            result.putSerializable("mode", this.mode as Serializable)
        } else {
            throw UnsupportedOperationException(VeltaRexActivityMode::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VeltaRexActivityArgs {
            if (!BundleKeyChecker.hasKey(bundle, "bundle", VeltaRexActivityArgs::class.java, "mode")) {
                throw IllegalArgumentException("Required argument \"mode\" is missing and does not have an android:defaultValue")
            } else if (!Parcelable::class.java.isAssignableFrom(VeltaRexActivityMode::class.java) && !Serializable::class.java.isAssignableFrom(VeltaRexActivityMode::class.java)) {
                throw UnsupportedOperationException(VeltaRexActivityMode::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            } else {
                // A stored value of another type throws ClassCastException at this cast; only a
                // null reaches the elvis and throws IllegalArgumentException.
                val veltaRexActivityMode = bundle["mode"] as VeltaRexActivityMode?
                    ?: throw IllegalArgumentException("Argument \"mode\" is marked as non-null but was passed a null value.")
                return VeltaRexActivityArgs(mode = veltaRexActivityMode)
            }
        }
    }
}
