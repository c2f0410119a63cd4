package user.repository

import androidx.room.Room
import api.UserApi
import api.request.LoginRequest
import api.request.UpdateNameRequest
import api.request.ZeroPasswordInitRequest
import api.request.ZeroPasswordPollRequest
import apistandin.ApiStandIn
import com.belriria.student.persistence.BelririaDatabase
import converters.UserConverters
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import user.repository.UserMapper.toDtoFromResponse
import user.repository.UserMapper.toUser

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UserApiMapperTest {

    @Test
    fun theLoginReplyIsStoredAndReadBackAsTheUser() = runBlocking {
        ApiStandIn.start().use { standIn ->
            var token: String? = null
            val client = OkHttpClient.Builder().addInterceptor { chain ->
                val request = chain.request().newBuilder()
                // The header is added only when a token is present, so the login and zero-password
                // calls go out without one.
                token?.let { request.header("Auth-Token", it) }
                chain.proceed(request.build())
            }.build()
            val api = Retrofit.Builder().baseUrl(standIn.baseUrl()).client(client)
                .addConverterFactory(GsonConverterFactory.create()).build().create(UserApi::class.java)
            // Main-thread queries are allowed because the DAO is called from the runBlocking test
            // thread.
            val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), BelririaDatabase::class.java)
                .addTypeConverter(UserConverters()).allowMainThreadQueries().build()

            val reply = api.login(LoginRequest(email = "ann@example.com", deviceName = "robolectric"), true)
            token = reply.token
            db.getUserDao().upsert(reply.toDtoFromResponse())
            // The row is read back with client id 100, the id the mapper gives the stored user.
            val user = db.getUserDao().observeUser(100L).first()!!.toUser()
            assertEquals(reply.id, user.id)
            assertEquals(100L, user.clientId)
            assertEquals("ann@example.com", user.email)
            assertFalse(user.isPro)
            assertFalse(user.isRegistered)
            assertEquals("A1", user.currentLevelNameDetails.displayLevel)

            val renamed = api.updateProfile(UpdateNameRequest("Ann", "Smith")).body()!!
            assertEquals(reply.id, renamed.id)
            // Renaming to ("Ann", "Smith") comes back as "Smith Ann", surname first.
            assertEquals("Smith Ann", renamed.fullName)
            assertEquals(reply.id, api.getProfile().user!!.id)
            assertEquals(0, api.getProfileWithMyResults().learningResults!!.learnTime)

            // A zero-password login of the same address polls back the same user, with settings.
            token = null
            // The token was cleared just before, so the zero-password init and poll are sent
            // unauthenticated.
            val pollToken = api.initiateZeroPassword(ZeroPasswordInitRequest("ann@example.com")).loginPollToken
            val polled = api.pollZeroPassword(ZeroPasswordPollRequest(pollToken))
            assertEquals(reply.id, polled.id)
            assertEquals(reply.token, polled.token)
            // The polled reply carries a settings object whose options map is empty.
            assertEquals(emptyMap<String, Boolean>(), polled.settings!!.options)
            db.close()
        }
    }
}
