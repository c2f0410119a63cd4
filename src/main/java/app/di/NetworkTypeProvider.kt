/*
 * Reports the current connection type as one of the strings WiFi, Cellular, Other or No
 * Connection. It reads ConnectivityManager from the injected Context on every call.
 */
package app.di

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import androidx.core.content.ContextCompat
import dagger.internal.Factory
import dagger.internal.Provider

class NetworkTypeProvider(
    private val module: AppModule,
    private val contextProvider: Provider<Context>
) : Factory<String> {
    override fun get(): String {
        val context = contextProvider.get()
        val manager = ContextCompat.getSystemService(context, ConnectivityManager::class.java) as ConnectivityManager
        // Network capabilities are only available from API 23; older devices use NetworkInfo
        if (Build.VERSION.SDK_INT >= 23) {
            // A missing active network or missing capabilities both mean no usable connection.
            val activeNetwork = manager.activeNetwork ?: return "No Connection"
            val networkCapabilities = manager.getNetworkCapabilities(activeNetwork) ?: return "No Connection"
            // A network with both WiFi and cellular transport counts as WiFi, because WiFi is
            // checked first.
            if (!networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    return "Cellular"
                }
                return "Other"
            }
        } else {
            val activeNetworkInfo = manager.activeNetworkInfo
            // A null info and a non-WiFi type both enter this branch; inside, TYPE_MOBILE gives
            // Cellular, null gives No Connection, and any other type gives Other.
            if (activeNetworkInfo == null || activeNetworkInfo.type != ConnectivityManager.TYPE_WIFI) {
                if (activeNetworkInfo != null && activeNetworkInfo.type == ConnectivityManager.TYPE_MOBILE) {
                    return "Cellular"
                }
                if (activeNetworkInfo == null) {
                    return "No Connection"
                }
                return "Other"
            }
        }
        // Both API branches reach this line only for a WiFi connection.
        return "WiFi"
    }
}
