package app.di

import dagger.internal.Factory

/**
 * The app's version name, sent as App-Version with every API call.
 */
class AppVersionNameProvider(
    private val module: AppModule
) : Factory<String> {
    override fun get(): String = APP_VERSION_NAME

    companion object {
        // The build declares no version of its own; this is the manifest's versionName.
        const val APP_VERSION_NAME = "1.0"
    }
}
