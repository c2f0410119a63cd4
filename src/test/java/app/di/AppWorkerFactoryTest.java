/*
 * Builds the real Dagger application component around a BelririaApplication that has only been
 * attached to a context, injects it, and asks the application's WorkerFactory for three worker
 * classes. Two worker classes come back as their own types and are run once each, the clear worker
 * succeeding and the register worker failing on empty input. A WorkManager class outside the
 * factory's set comes back null, which with a custom WorkerFactory lets WorkManager fall back to
 * its default creation. parameters builds fresh WorkerParameters for each call.
 */
package app.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;
import app.di.subcomponents.AppComponent;
import com.belriria.student.architecture.BelririaApplication;
import com.belriria.student.di.DaggerApplicationComponent;
import com.belriria.student.worker.device_register.DeviceRegisterWorker;
import com.belriria.student.worker.streak.count_down_push.StreakCountDownClearWorker;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import kotlinx.coroutines.Dispatchers;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** S1: the worker factory the DI root gives the application builds the app's workers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppWorkerFactoryTest {

    @Test
    public void theRootsWorkerFactoryBuildsTheWorkersInTheBuild() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The application as Android attaches it, without its onCreate (which needs the whole root).
        BelririaApplication app = new BelririaApplication();
        // attachBaseContext is protected on ContextWrapper, so it is reached through
        // ReflectionHelpers; afterwards the application works as a Context for the component built
        // from it.
        ReflectionHelpers.callInstanceMethod(android.content.ContextWrapper.class, app, "attachBaseContext",
                ClassParameter.from(Context.class, context));
        AppComponent component = DaggerApplicationComponent.factory().create(app);
        component.inject(app);
        // Read only after inject, so the factory comes from the component just built.
        WorkerFactory factory = app.getWorkerFactory();

        ListenableWorker clear = factory.createWorker(context, StreakCountDownClearWorker.class.getName(), parameters(Data.EMPTY));
        assertTrue(clear instanceof StreakCountDownClearWorker);
        // startWork returns a future; get() blocks until the worker finishes.
        assertEquals(ListenableWorker.Result.success(), clear.startWork().get());

        // No push token in the input: nothing to register.
        ListenableWorker register = factory.createWorker(context, DeviceRegisterWorker.class.getName(), parameters(Data.EMPTY));
        assertTrue(register instanceof DeviceRegisterWorker);
        assertEquals(ListenableWorker.Result.failure(), register.startWork().get());

        // Returning null, not throwing, for an unknown class name.
        assertNull(factory.createWorker(context, androidx.work.impl.workers.ConstraintTrackingWorker.class.getName(), parameters(Data.EMPTY)));
    }

    /**
     * Builds parameters through the public WorkerParameters constructor: a random id, the given
     * input, no tags, empty runtime extras, run attempt 0 and generation 0, one single-thread
     * executor for both background work and the task executor, the default coroutine dispatcher, a
     * nested factory that builds nothing, and progress and foreground updaters that return null.
     */
    private static WorkerParameters parameters(Data input) {
        Executor executor = Executors.newSingleThreadExecutor();
        return new WorkerParameters(UUID.randomUUID(), input, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, 0, executor, Dispatchers.getDefault(),
                new WorkManagerTaskExecutor(executor), new WorkerFactory() {
                    @Override
                    public ListenableWorker createWorker(Context c, String name, WorkerParameters p) {
                        return null;
                    }
                },
                (ctx, id, data) -> null, (ctx, id, info) -> null);
    }
}
