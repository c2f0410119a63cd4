package app.di

import dagger.internal.Factory

/**
 * Base URL of the classroom API; the system property belriria.classroom.url overrides it, falling
 * back to belriria.api.url.
 */
class ClassroomBaseUrlProvider(
    private val module: NetworkModule
) : Factory<String> {
    override fun get(): String =
        System.getProperty("belriria.classroom.url", System.getProperty("belriria.api.url", "https://classroom.example:443/"))
}
