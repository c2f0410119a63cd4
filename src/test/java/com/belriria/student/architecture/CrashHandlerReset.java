package com.belriria.student.architecture;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Crashlytics installs itself as the JVM's default uncaught-exception handler and, with no handler
 * before it, ends the process on an uncaught exception, as Android would end the app. The handler
 * outlives the test that started Firebase; each test starts without it, as a new process would.
 */
public final class CrashHandlerReset implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        Thread.setDefaultUncaughtExceptionHandler(null);
    }
}
