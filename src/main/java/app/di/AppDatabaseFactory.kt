/*
 * Dagger factory that opens the app's Room database, registering the provided UserConverters as a
 * type converter before build.
 */
package app.di

import android.content.Context
import androidx.room.Room
import com.belriria.student.persistence.BelririaDatabase
import converters.UserConverters
import dagger.internal.Factory
import dagger.internal.Provider

/**
 * The app's Room database file, built with the provided type converters.
 */
class AppDatabaseFactory(
    private val module: DatabaseModule,
    private val contextProvider: Provider<Context>,
    private val convertersProvider: Provider<UserConverters>
) : Factory<BelririaDatabase> {
    /**
     * Each get() builds a new database object over the same file named by DATABASE_NAME.
     */
    override fun get(): BelririaDatabase =
        Room.databaseBuilder(contextProvider.get(), BelririaDatabase::class.java, DATABASE_NAME)
            .addTypeConverter(convertersProvider.get())
            .build()

    companion object {
        // Changing this name opens a different file and leaves existing data behind in the old
        // one.
        const val DATABASE_NAME = "belriria_database"
    }
}
