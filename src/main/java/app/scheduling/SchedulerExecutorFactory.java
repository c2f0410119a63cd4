/*
 * Supplier that builds a new single-thread scheduled executor on each get(), with threads made by
 * an a_2 configured with the name "Firebase Scheduler", 0 and null.
 */
package app.scheduling;

import C5.p_2;

import D5.a_2;

import b6.b_2;

import com.google.firebase.concurrent.ExecutorsRegistrar;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class SchedulerExecutorFactory implements b_2 {
    @Override
    public final Object get() {
        // value is unused; the read initializes ExecutorsRegistrar
        p_2<ScheduledExecutorService> lazyExecutor = ExecutorsRegistrar.a;
        // Each call creates a separate executor with its own thread, so callers that need one
        // shared scheduler must call get() only once.
        return Executors.newSingleThreadScheduledExecutor(new a_2("Firebase Scheduler", 0, null));
    }
}
