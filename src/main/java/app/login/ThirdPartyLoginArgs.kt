/*
 * Writes the login sheet's opening type into a navigation Bundle and reads it back out. toBundle
 * and fromBundle must use the same key, or fromBundle throws.
 */
package app.login

import android.os.Bundle
import androidx.navigation.NavArgs
import com.belriria.student.feature.onboarding.third_party_login.ThirdPartyLoginType

/**
 * Navigation arguments of the login sheet: where it was opened from (the directions put it under
 * "thirdPartyLoginType").
 */
data class ThirdPartyLoginArgs(
    val type: ThirdPartyLoginType,
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putParcelable("thirdPartyLoginType", type) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ThirdPartyLoginArgs {
            bundle.setClassLoader(ThirdPartyLoginArgs::class.java.classLoader)
            // getParcelable gives null when the key is absent, and the elvis turns that into an
            // IllegalArgumentException, so every built args object holds a type.
            @Suppress("DEPRECATION")
            val type = bundle.getParcelable<ThirdPartyLoginType>("thirdPartyLoginType")
                ?: throw IllegalArgumentException("Required argument \"thirdPartyLoginType\" is missing and does not have an android:defaultValue")
            return ThirdPartyLoginArgs(type)
        }
    }
}
