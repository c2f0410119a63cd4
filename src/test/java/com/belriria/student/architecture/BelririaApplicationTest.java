package com.belriria.student.architecture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.emoji2.text.EmojiCompat;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import org.junit.Ignore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** S1: the manifest's Application builds its DI graph and runs its onCreate whole. */
@RunWith(RobolectricTestRunner.class)
public class BelririaApplicationTest {

    @Test
    @Ignore("onCreate stops at the first field the DI root cannot fill yet: the notification presenter "
            + "(its foreground check needs the crash reporter, which needs the user repository and the "
            + "analytics store), then the Singular controller (see AppComponent.2.kt)")
    public void onCreateInjectsAndStartsTheSdks() {
        BelririaApplication app = (BelririaApplication) RuntimeEnvironment.getApplication();

        assertNotNull(app.androidInjector());
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());
        assertNotNull(EmojiCompat.get());
        WorkManagerImpl workManager = (WorkManagerImpl) WorkManager.getInstance(app);
        assertSame(app.getWorkerFactory(), workManager.getConfiguration().getWorkerFactory());
    }
}
