/*
 * Dagger factory that creates the DataStore for AppSettings, reading and writing the whole
 * settings object as Gson JSON.
 */
package app.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.Serializer
import androidx.datastore.dataStoreFile
import app.datastore.AppSettings
import com.google.gson.Gson
import dagger.internal.Factory
import java.io.InputStream
import java.io.OutputStream
import dagger.internal.Provider

/**
 * The one DataStore of AppSettings, a JSON file in the app's files/datastore folder.
 */
class AppSettingsDataStoreFactory(
    private val module: AppModule,
    private val applicationProvider: Provider<Context>
) : Factory<DataStore<AppSettings>> {

    /**
     * DataStoreFactory.create makes a new store on each call, and DataStore allows one active
     * instance per file in a process, so this get() is meant to run once per process.
     */
    override fun get(): DataStore<AppSettings> =
        DataStoreFactory.create(AppSettingsSerializer) {
            applicationProvider.get().dataStoreFile("app_settings.json")
        }

    private object AppSettingsSerializer : Serializer<AppSettings> {
        private val gson = Gson()

        override val defaultValue: AppSettings = AppSettings()

        /**
         * fromJson returns null for empty input, so a missing or empty file reads as defaultValue.
         */
        override suspend fun readFrom(input: InputStream): AppSettings =
            gson.fromJson(input.reader(), AppSettings::class.java) ?: defaultValue

        override suspend fun writeTo(t: AppSettings, output: OutputStream) {
            // toByteArray encodes as UTF-8, matching input.reader(), which also decodes as UTF-8.
            output.write(gson.toJson(t).toByteArray())
        }
    }
}
