package app.di

import dagger.internal.Factory

/**
 * Base URL of the main API. The system property belriria.api.url points it elsewhere, e.g. at
 * the local API stand-in under tests and the start command.
 */
class ApiV2BaseUrlProvider(
    private val module: NetworkModule
) : Factory<String> {
    override fun get(): String = System.getProperty("belriria.api.url", "https://api-v2.example:443/proxy/")
}
