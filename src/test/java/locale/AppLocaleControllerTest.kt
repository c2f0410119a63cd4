/*
 * Checks how AppLocaleController sets AppCompat's application locales from its inputs: a user DAO
 * from an in-memory Room database, an AppLocaleProvider and a language code. A Host activity is
 * created first, and each call on the controller is then checked by reading the language tags back
 * from AppCompatDelegate. The controller's scope uses Dispatchers.Unconfined, whose coroutines
 * start on the calling thread until they first suspend.
 */
package locale

import androidx.appcompat.app.AppCompatDelegate
import androidx.room.Room
import com.belriria.student.persistence.BelririaDatabase
import converters.UserConverters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The app's UI language: the device's by default, Hungarian for the public-administration login. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppLocaleControllerTest {
    /**
     * Sets the app theme before super.onCreate, since AppCompatActivity requires an AppCompat
     * theme.
     */
    class Host : androidx.appcompat.app.AppCompatActivity() {
        override fun onCreate(savedInstanceState: android.os.Bundle?) {
            setTheme(com.belriria.student.R.style.AppTheme)
            super.onCreate(savedInstanceState)
        }
    }

    /**
     * Made once per test instance and closed after the test; UserConverters must be added as a
     * provided type converter.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), BelririaDatabase::class.java)
        .addTypeConverter(UserConverters())
        .build()

    @After
    fun close() = db.close()

    @Test
    fun followsTheDeviceUntilALocaleIsSet() {
        // AppCompat sets the app's languages through a running activity's delegate.
        Robolectric.buildActivity(Host::class.java).create()
        val controller = AppLocaleController(
            CoroutineScope(Dispatchers.Unconfined), db.getUserDao(), AppLocaleProvider(RuntimeEnvironment.getApplication()), "en"
        )

        controller.applyLocale()
        // An empty tag list means no app-specific locale, so the device's locale is used.
        assertEquals("", AppCompatDelegate.getApplicationLocales().toLanguageTags())

        controller.setAppLocale(AppLocale.PUBLIC_ADMINISTRATION)
        assertEquals("hu", AppCompatDelegate.getApplicationLocales().toLanguageTags())

        controller.setAppLocale(AppLocale.DEFAULT)
        // After returning to DEFAULT, the language code de is what gets applied.
        controller.setLanguageCode("de")
        assertEquals("de", AppCompatDelegate.getApplicationLocales().toLanguageTags())
    }
}
