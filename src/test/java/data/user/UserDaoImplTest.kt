/*
 * Tests the Room user DAO against an in-memory BelririaDatabase: insert, read, the targeted update
 * queries, a full update, deletion, and an observing flow that re-emits after a write. The user
 * function builds the same fixed User2 for a given clientId, so expected rows are copies of it
 * with the changed fields. Main-thread queries are allowed because the DAO is called straight from
 * runBlocking on the test thread.
 */
package data.user

import androidx.room.Room
import com.belriria.student.model.user.LevelNameDetails
import com.belriria.student.model.user.Payment
import com.belriria.student.model.user.Promotion
import com.belriria.student.model.user.SubscriptionState
import com.belriria.student.model.user.UserLevel
import com.belriria.student.persistence.BelririaDatabase
import converters.UserConverters
import entities.User2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UserDaoImplTest {
    /**
     * Lives in memory only, so each test instance starts with an empty table and close discards
     * it.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), BelririaDatabase::class.java)
        .addTypeConverter(UserConverters())
        .allowMainThreadQueries()
        .build()
    private val dao = db.getUserDao()

    @After
    fun close() = db.close()

    /**
     * Only clientId varies; every other field is fixed, so two calls with the same clientId give
     * equal rows, which the equality checks rely on.
     */
    private fun user(clientId: Long) = User2(
        id = 7, clientId = clientId, invitationCode = "INV", targetLanguageCode = "en", sourceLanguageCode = "hu",
        email = "a@b.c", registrationDate = null, appleId = null, googleId = null, facebookId = null, token = "tok",
        isRegistered = true, tocAccepted = true, ppAccepted = false, isMarketingConsentAccepted = false,
        isAnalyticalConsentAccepted = true, userLevel = null, isDktMember = false, isPublicAdministrationMember = false,
        onboardingLessonId = 12L, profileImageUri = "", isClassroomMember = false, isNeptunMember = false,
        isOrganizationMember = false, fullName = "Ann", isPro = false, isNeedToShowChangeName = false,
        level = UserLevel(ranking = 3, points = 40), currentLevel = 2,
        currentLevelNameDetails = LevelNameDetails(2, "A2", "Elementary"),
        subscriptionState = SubscriptionState(Payment(isPro = false), Promotion(isAvailable = true)),
        promotionCode = null, abInfo = null, userVariables = null, roundOfStreak = null, targetLanguageCourseId = 5
    )

    @Test
    fun storesReadsAndUpdatesTheActiveUser() = runBlocking {
        // An empty table makes the observed query emit null rather than nothing.
        assertNull(dao.observeUser(100L).first())
        dao.upsert(user(100L))
        assertEquals(user(100L), dao.observeUser(100L).first())

        // None of these update calls names a user; with one row stored they all land on it.
        dao.updateName("Bea")
        dao.updateLessonProgress(4)
        dao.updateCourses("de")
        dao.updateLanguage("es", 9)
        // The expected row shows where each update writes: updateLessonProgress sets userLevel,
        // updateCourses sets sourceLanguageCode, updateLanguage sets targetLanguageCode and
        // targetLanguageCourseId.
        assertEquals(
            user(100L).copy(fullName = "Bea", userLevel = 4, sourceLanguageCode = "de", targetLanguageCode = "es", targetLanguageCourseId = 9),
            dao.observeUser(100L).first()
        )

        dao.upsert(user(99L))
        // update writes the whole entity; here only isPro differs from what upsert stored.
        dao.update(user(99L).copy(isPro = true))
        assertEquals(true, dao.observeUser(99L).first()!!.isPro)

        // After deleteAll the observed query emits null again.
        dao.deleteAll()
        assertNull(dao.observeUser(99L).first())
    }

    @Test
    fun anObservingCollectorSeesLaterWrites() = runBlocking {
        dao.upsert(user(100L))
        // The timeout ends the test with an error instead of hanging if the second name never
        // arrives.
        val seen = async(Dispatchers.Default) {
            // distinctUntilChanged drops repeats of the same name, so take(2) stops at the first
            // real change.
            withTimeout(10_000) { dao.observeUser(100L).map { it?.fullName }.distinctUntilChanged().take(2).toList() }
        }
        // Gives the collector time to read the first row before the write.
        delay(500)
        dao.updateName("Cleo")
        // Expected: the name upsert stored, then the one updateName wrote.
        assertEquals(listOf("Ann", "Cleo"), seen.await())
    }
}
