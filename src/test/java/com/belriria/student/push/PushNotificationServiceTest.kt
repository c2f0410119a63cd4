/*
 * Builds a PushNotificationService by hand and calls onNewToken twice, once with the server up and
 * once with it down. Its fields are set to a DeviceRepository using Retrofit against ApiStandIn,
 * real settings holding the signed-in token, and a DeviceRegisterWorkScheduler over a WorkManager
 * on one background thread. A scope on the IO dispatcher whose job the test can join completes the
 * set. The first token must reach the server as the user's device_token. The second, after the
 * server is closed, must leave exactly one enqueued unique work that needs a connected network.
 * The presenter is a proxy that throws on any call, so showing anything on a token change fails
 * the test.
 */
package com.belriria.student.push

import android.content.Context
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import api.DeviceApi
import api.UserApi
import api.request.LoginRequest
import app.chatbot.ChatbotIdGenerator
import app.di.AppModule
import app.di.AppSettingsDataStoreFactory
import app.settings.AppSettingsRepositoryImpl
import apistandin.ApiStandIn
import device.DeviceRepository
import java.lang.reflect.Proxy
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import push.LocalNotificationPresenter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import scheduler.DeviceRegisterWorkScheduler

/**
 * K9: a new push token reaches the server through the service's onNewToken; when the server
 * can't be reached, the registration is left to WorkManager.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PushNotificationServiceTest {

    /**
     * Runs after the test as well as at its start, so neither a WorkManager left by another test
     * nor this one leaks across.
     */
    @After
    fun resetWorkManager() {
        ReflectionHelpers.setStaticField(WorkManagerImpl::class.java, "sDelegatedInstance", null)
        ReflectionHelpers.setStaticField(WorkManagerImpl::class.java, "sDefaultInstance", null)
    }

    @Test
    fun aNewTokenIsRegisteredAndWithoutTheServerItWaitsInWorkManager() = runBlocking {
        val context = RuntimeEnvironment.getApplication() as Context
        resetWorkManager()
        val background = Executors.newSingleThreadExecutor()
        // One thread serves as both executor and task executor, so enqueuing happens off the test
        // thread and must be polled for.
        WorkManager.initialize(context, Configuration.Builder().setExecutor(background).setTaskExecutor(background).build())
        val workManager = WorkManager.getInstance(context)
        val standIn = ApiStandIn.start()
        var token: String? = null
        // The lambda reads token when each request is sent, not when the client is built: the
        // login below goes out with no header (token is still null), and every later call carries
        // the token it returned.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request().newBuilder()
            token?.let { request.header("Auth-Token", it) }
            chain.proceed(request.build())
        }.build()
        val retrofit = Retrofit.Builder().baseUrl(standIn.baseUrl()).client(client)
            .addConverterFactory(GsonConverterFactory.create()).build()
        token = retrofit.create(UserApi::class.java).login(LoginRequest(email = "ann@example.com"), true).token
        // The settings sit on the DataStore the app's module builds, with the context supplied by
        // the lambda.
        val settings = AppSettingsRepositoryImpl(AppSettingsDataStoreFactory(AppModule()) { context }.get(), ChatbotIdGenerator())
        // Signed in: the app keeps the user's token here.
        settings.setAdvertisingId(token)

        // Kept apart from the scope so its children, the coroutines onNewToken launches, can be
        // joined below.
        val serviceJob = SupervisorJob()
        val service = PushNotificationService().apply {
            deviceRepository = DeviceRepository(settings, retrofit.create(DeviceApi::class.java), "robolectric")
            appSettingsRepository = settings
            // Any call on the presenter throws with the method's name, which then shows in the
            // failure.
            pushNotificationPresenter = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(LocalNotificationPresenter::class.java)) { _, m, _ -> error(m.name) } as LocalNotificationPresenter
            deviceRegisterWorkScheduler = DeviceRegisterWorkScheduler(workManager)
            serviceScope = CoroutineScope(Dispatchers.IO + serviceJob)
        }

        service.onNewToken("push-1")
        // Joins only the children that exist now; the registration launched by onNewToken must
        // therefore have started by this point.
        serviceJob.children.forEach { it.join() }
        // single() also asserts that the login made exactly one user on the server.
        assertEquals("push-1", standIn.users().single().get("device_token").asString)

        // With the server gone the next registration call fails, which is the path that hands it
        // to WorkManager.
        standIn.close()
        service.onNewToken("push-2")
        // The enqueue runs on the background executor, so the work info appears only after some
        // delay.
        await { workManager.getWorkInfosForUniqueWork(DeviceRegisterWorkScheduler.UNIQUE_NAME).get().isNotEmpty() }
        val pending = workManager.getWorkInfosForUniqueWork(DeviceRegisterWorkScheduler.UNIQUE_NAME).get().single()
        assertEquals(WorkInfo.State.ENQUEUED, pending.state)
        // The scheduled work must wait for a connected network instead of retrying at once.
        assertTrue(pending.constraints.requiredNetworkType == androidx.work.NetworkType.CONNECTED)
    }

    /**
     * Polls every 20 ms and throws IllegalStateException with "timed out" if done() is still false
     * after 30 seconds.
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }
}
