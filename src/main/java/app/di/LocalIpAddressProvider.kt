package app.di

import dagger.internal.Factory
import java.net.Inet4Address
import java.net.NetworkInterface

/**
 * The device's own IPv4 address on its network (not the loopback), or an empty string when it has
 * none; sent as ip with every API call.
 */
class LocalIpAddressProvider(
    private val module: NetworkModule
) : Factory<String> {
    override fun get(): String =
        NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
            .flatMap { it.inetAddresses.toList() }
            .firstOrNull { it is Inet4Address && !it.isLoopbackAddress }
            ?.hostAddress
            .orEmpty()
}
