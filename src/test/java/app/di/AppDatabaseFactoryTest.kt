/*
 * Builds the Room database from the generated Dagger factories, with HttpClientFactory giving the
 * Gson that SqliteHelperProvider uses for the type converters, and asks its UserDao for user 100,
 * which on a fresh database emits null. The database provider is wrapped in DoubleCheck, so the
 * UserDao and the close at the end act on the same instance.
 */
package app.di

import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The DI root's database chain: Gson, type converters, the Room file, its UserDao. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppDatabaseFactoryTest {

    @Test
    fun buildsTheDatabaseAndHandsOutItsUserDao() {
        val context = InstanceFactory.create<android.content.Context>(RuntimeEnvironment.getApplication())
        val converters = SqliteHelperProvider(DatabaseModule(), HttpClientFactory(NetworkModule()))
        val database = DoubleCheck.provider<com.belriria.student.persistence.BelririaDatabase>(AppDatabaseFactory(DatabaseModule(), context, converters))
        val userDao = UserDaoFactory(DatabaseModule(), database).get()

        assertNull(runBlocking { userDao.observeUser(100L).first() })
        database.get().close()
    }
}
