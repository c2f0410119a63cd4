/*
 * Tests how the app's streak widget provider handles ACTION_APPWIDGET_DISABLED for
 * StreakWidget2x1, with the real application Robolectric builds from the manifest. Each test
 * starts from scheduledStreak, which enqueues the periodic streak work with KEEP and saves an
 * active-streak widget state with count 2. When no widget is left, both must go: the state is
 * cleared and the work cancelled. When a StreakWidget4x2 is still bound, both must stay.
 * WorkManager's static instances are cleared before the class and after each test, because each
 * test's application initializes it anew.
 */
package com.belriria.student.widget.views

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import apistandin.ApiStandIn
import app.streak.prefs.StreakPrefsImpl
import app.streak.widget.StreakType
import app.streak.widget.WidgetState
import com.google.firebase.provider.FirebaseInitProvider
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import scheduler.StreakWorkScheduler

/**
 * K6: when the last streak widget is removed, the provider (injected by the app's root) stops the
 * daily streak work and forgets the saved widget state.
 */
@RunWith(RobolectricTestRunner::class)
class StreakWidgetRemovedTest {
    companion object {
        private lateinit var api: ApiStandIn

        /** The application's onCreate initializes WorkManager (one per process) and calls the API. */
        @JvmStatic
        @BeforeClass
        fun start() {
            // No application has been created yet, so any WorkManager still set comes from an
            // earlier test class.
            ReflectionHelpers.setStaticField(WorkManagerImpl::class.java, "sDelegatedInstance", null)
            ReflectionHelpers.setStaticField(WorkManagerImpl::class.java, "sDefaultInstance", null)
            api = ApiStandIn.start()
            // Published before the first application is created, so it is present when that
            // application calls the API.
            System.setProperty("belriria.api.url", api.baseUrl())
        }

        @JvmStatic
        @AfterClass
        fun stop() {
            // Clears only the delegated instance; the After hook has already cleared both after
            // the last test.
            WorkManagerImpl.setDelegate(null)
            api.close()
            System.clearProperty("belriria.api.url")
        }
    }

    /** Each test's application initializes WorkManager again. */
    @After
    fun forgetWorkManager() {
        // Without this the next test's application would find the old instance already
        // initialized.
        ReflectionHelpers.setStaticField(WorkManagerImpl::class.java, "sDelegatedInstance", null)
        ReflectionHelpers.setStaticField(WorkManagerImpl::class.java, "sDefaultInstance", null)
    }

    @Test
    fun removingTheLastWidgetStopsTheStreakWorkAndForgetsItsState() {
        val (app, workManager) = scheduledStreak()

        // The explicit component sends the broadcast to the small widget's provider only;
        // AppWidgetManager has no widget bound in this test.
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED).setComponent(ComponentName(app, StreakWidget2x1::class.java)))
        // Delivers the broadcast, so the provider's onDisabled has run before the checks.
        shadowOf(Looper.getMainLooper()).idle()

        // The state is gone at once, while the cancel is still in progress on WorkManager's
        // threads.
        assertNull(StreakPrefsImpl(app).getWidgetState())
        val end = System.currentTimeMillis() + 30_000
        // Cancellation is written on WorkManager's threads, so the loop polls, running main-looper
        // tasks between tries, for up to 30 seconds. isFinished is also true for SUCCEEDED or
        // FAILED, hence the exact check that follows.
        while (!workManager.getWorkInfosForUniqueWork(StreakWorkScheduler.UNIQUE_NAME).get().single().state.isFinished) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(WorkInfo.State.CANCELLED, workManager.getWorkInfosForUniqueWork(StreakWorkScheduler.UNIQUE_NAME).get().single().state)
    }

    /** The large widgets share the streak work and state: the last small one removed leaves them be. */
    @Test
    fun removingTheLastSmallWidgetKeepsTheStreakOfThePlacedLargeOnes() {
        val (app, workManager) = scheduledStreak()
        // With id 4 bound to the large widget, AppWidgetManager still reports a placed streak
        // widget when the small one is disabled.
        shadowOf(AppWidgetManager.getInstance(app)).bindAppWidgetId(4, ComponentName(app, StreakWidget4x2::class.java))

        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED).setComponent(ComponentName(app, StreakWidget2x1::class.java)))
        shadowOf(Looper.getMainLooper()).idle()

        // Unchanged from scheduledStreak: the active-streak ordinal with count 2.
        assertEquals(WidgetState(StreakType.ACTIVE_STREAK.ordinal, 2), StreakPrefsImpl(app).getWidgetState())
        // A periodic work that was not cancelled stays ENQUEUED between runs.
        assertEquals(WorkInfo.State.ENQUEUED, workManager.getWorkInfosForUniqueWork(StreakWorkScheduler.UNIQUE_NAME).get().single().state)
    }

    /** The streak work scheduled and a widget state saved, as a placed widget leaves them. */
    private fun scheduledStreak(): Pair<android.app.Application, WorkManager> {
        // Firebase's init provider is set up under the app's authority before the application's
        // work is touched.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.belriria.student.firebaseinitprovider")
        val app = RuntimeEnvironment.getApplication()
        val workManager = WorkManager.getInstance(app)
        // With no constraints the work is enqueued at once; KEEP leaves an existing one in place.
        StreakWorkScheduler(workManager).schedule(Constraints.NONE, ExistingPeriodicWorkPolicy.KEEP)
        StreakPrefsImpl(app).save(WidgetState(StreakType.ACTIVE_STREAK.ordinal, 2))
        return app to workManager
    }
}
