package app.di

import com.google.gson.Gson
import converters.UserConverters
import dagger.internal.Factory
import dagger.internal.Provider

/**
 * The type converters the database is built with (the user's object columns as JSON).
 * UserConverters keeps its own Gson, so the network Gson handed in is not read.
 */
class SqliteHelperProvider(
    private val module: DatabaseModule,
    private val gsonProvider: Provider<Gson>
) : Factory<UserConverters> {
    override fun get(): UserConverters = UserConverters()
}
