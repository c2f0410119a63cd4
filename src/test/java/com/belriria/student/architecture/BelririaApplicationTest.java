package com.belriria.student.architecture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import kotlin.UninitializedPropertyAccessException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * S1: the manifest's Application builds its DI graph and runs its onCreate.
 *
 * <p>What runs now: the DI root is built from the application and injects it (the injector, the
 * worker factory, the UI-mode switcher, the time logger, AppsFlyer, the error-retry observer); the
 * day/night mode is applied; the time logger joins the process lifecycle. onCreate then stops at
 * the first field the root cannot fill yet, the notification presenter (its foreground check needs
 * the crash reporter -> user repository -> analytics store; AnalyticsImpl and its factory compile,
 * but take the Singular controller, SingularControllerImpl, still pending, and the root does not
 * wire them yet, see AppComponent.2.kt; the presenter also needs navigation.createIntent).
 * Branch, AppsFlyer's init,
 * Singular, EmojiCompat and WorkManager come after that point. So the application is attached
 * here by hand, not by Robolectric from the manifest, and the test checks the parts that run and
 * where it stops; when the root fills both fields, this becomes the whole-onCreate test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BelririaApplicationTest {

    @Test
    public void onCreateInjectsAppliesTheModeAndStopsAtTheNotificationPresenter() {
        Context context = RuntimeEnvironment.getApplication();
        BelririaApplication app = new BelririaApplication();
        ReflectionHelpers.callInstanceMethod(android.content.ContextWrapper.class, app, "attachBaseContext",
                ClassParameter.from(Context.class, context));
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
        LifecycleRegistry processLifecycle = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();

        UninitializedPropertyAccessException stop = assertThrows(UninitializedPropertyAccessException.class, app::onCreate);
        assertTrue(stop.getMessage(), stop.getMessage().contains("notificationPresenter"));

        assertNotNull(app.androidInjector());
        assertNotNull(app.getWorkerFactory());
        assertNotNull(app.getAppsFlyer());
        // The stored mode of a new install is "follow the system".
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());
        // The time logger joined the process lifecycle before the stop: removing it drops one observer.
        int observers = processLifecycle.getObserverCount();
        processLifecycle.removeObserver(app.getAppTimeLogger());
        assertEquals(observers - 1, processLifecycle.getObserverCount());
    }
}
