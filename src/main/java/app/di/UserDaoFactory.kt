/*
 * Each get fetches the database from its provider and returns its user DAO, with no
 * checkNotNullFromProvides call around it.
 */
package app.di

import com.belriria.student.persistence.BelririaDatabase
import dagger.internal.Factory
import dagger.internal.Provider
import data.user.UserDao

class UserDaoFactory(
    private val module: DatabaseModule,
    private val databaseProvider: Provider<BelririaDatabase>
) : Factory<UserDao> {
    override fun get(): UserDao = databaseProvider.get().getUserDao()
}
