/*
 * Checks that a data-only push handed straight to PushNotificationService's onMessageReceived is
 * posted as a notification and that tapping it opens OnboardingActivity with the classroom-tab
 * startup action. The data map carries the id, type, subject and message, and the test reads the
 * notification back by the id it was given, through the NotificationManager shadow. Class setup
 * and teardown in the companion bracket every test: WorkManager's static instances are cleared and
 * ApiStandIn is started, with its URL in a system property, before any application exists. After
 * the tests all three are undone.
 */
package com.belriria.student.push

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import androidx.work.impl.WorkManagerImpl
import apistandin.ApiStandIn
import com.belriria.student.feature.onboarding.OnboardingActivity
import com.belriria.student.feature.onboarding.OnboardingActivityArgs
import com.belriria.student.feature.onboarding.StartupAction
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.provider.FirebaseInitProvider
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/**
 * K10: a push reaches the messaging service the manifest declares (injected by the app's root) and
 * is shown as a notification; a classroom message opens the launcher at the classroom tab.
 */
@RunWith(RobolectricTestRunner::class)
class PushMessageTest {
    companion object {
        private lateinit var api: ApiStandIn

        /** The application's onCreate initializes WorkManager (one per process) and calls the API. */
        @JvmStatic
        @BeforeClass
        fun start() {
            // Robolectric builds a fresh application for each test, but WorkManager's singleton
            // lives in static fields across the JVM; clearing both lets this test's application
            // initialize it without finding another test's instance.
            ReflectionHelpers.setStaticField(WorkManagerImpl::class.java, "sDelegatedInstance", null)
            ReflectionHelpers.setStaticField(WorkManagerImpl::class.java, "sDefaultInstance", null)
            api = ApiStandIn.start()
            // Set once for the class, so it is already in place whenever Robolectric creates an
            // application for a test.
            System.setProperty("belriria.api.url", api.baseUrl())
        }

        @JvmStatic
        @AfterClass
        fun stop() {
            // Clears the delegated instance through the public setter; the default instance is
            // left as the last application set it.
            WorkManagerImpl.setDelegate(null)
            api.close()
            System.clearProperty("belriria.api.url")
        }
    }

    @Test
    fun aClassroomMessageIsShownAndOpensTheClassroomTab() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.belriria.student.firebaseinitprovider")
        val app = RuntimeEnvironment.getApplication()
        // On SDK levels where posting needs this runtime permission, the notification would not be
        // recorded without the grant.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // create() runs the service's onCreate as the system would, so its fields are set before
        // the message arrives.
        val service = Robolectric.buildService(PushNotificationService::class.java).create().get()

        // No notification payload is set: the title, text and the id 42 the assertions look up all
        // come from the data map alone.
        service.onMessageReceived(
            RemoteMessage.Builder("app@fcm.googleapis.com")
                .addData("notification_id", "42").addData("notification_type", "1")
                .addData("subject", "Your teacher wrote").addData("message", "New homework is waiting.")
                .build()
        )

        // getNotification(42) finds a notification only if the service posted it under the numeric
        // value of notification_id.
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(42)
        assertEquals("Your teacher wrote", shown.extras.getCharSequence("android.title").toString())
        assertEquals("New homework is waiting.", shown.extras.getCharSequence("android.text").toString())
        // The shadow of the content PendingIntent exposes the Intent it wraps, so the target can
        // be checked without firing it.
        val opened: Intent = shadowOf(shown.contentIntent).savedIntent
        assertEquals(OnboardingActivity::class.java.name, opened.component!!.className)
        // The startup action is read back through the generated args class, which fails if the
        // extras lack its keys.
        assertEquals(StartupAction.ShowClassroomTab, OnboardingActivityArgs.fromBundle(opened.extras!!).startupAction)
    }
}
