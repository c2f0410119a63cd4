package com.belriria.student.architecture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.emoji2.text.EmojiCompat;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.work.impl.WorkManagerImpl;
import io.branch.referral.Branch;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * S1: the manifest's Application builds its DI graph and runs its onCreate whole, as Robolectric
 * starts it from the manifest.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BelririaApplicationTest {

    @Before
    public void forgetProcessStatics() {
        ProcessStatics.forget();
    }

    @Test
    public void onCreateRunsWhole() {
        BelririaApplication app = (BelririaApplication) RuntimeEnvironment.getApplication();

        assertNotNull(app.androidInjector());
        // The stored mode of a new install is "follow the system".
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());
        // The time logger, the notification presenter and the error-retry observer joined the
        // process lifecycle: removing each drops one observer.
        LifecycleRegistry processLifecycle = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        for (LifecycleObserver observer : new LifecycleObserver[] {
                app.getAppTimeLogger(), app.getNotificationPresenter(), app.getBackgroundErrorRetryObserver()}) {
            int observers = processLifecycle.getObserverCount();
            processLifecycle.removeObserver(observer);
            assertEquals(observers - 1, processLifecycle.getObserverCount());
        }
        assertNotNull(Branch.getInstance());
        assertTrue(EmojiCompat.isConfigured());
        // WorkManager builds workers through the injected factory.
        assertSame(app.getWorkerFactory(), WorkManagerImpl.getInstance(app).getConfiguration().getWorkerFactory());
    }
}
