package app.callback

import android.os.Bundle

/**
 * The opening of a navigation arguments class's fromBundle: values are read with the arguments
 * class's loader, so its Parcelable types can be rebuilt.
 */
object BundleKeyChecker {
    @JvmStatic
    fun hasKey(bundle: Bundle, parameterName: String, argsClass: Class<*>, key: String): Boolean {
        bundle.classLoader = argsClass.classLoader
        return bundle.containsKey(key)
    }
}
