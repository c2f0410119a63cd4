package app.billing

import android.os.Looper
import crash.CrashReporter
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.robolectric.Shadows.shadowOf

/** A stand-in for an interface that answers the calls answer knows; any other call fails the test. */
inline fun <reified T> answering(crossinline answer: (String, Array<Any?>?) -> Any?): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
        answer(method.name, args) ?: throw AssertionError("${method.name} not expected")
    } as T

/** Crashlytics can't start on this host; the runs that use this report no crash. */
fun unstartedCrashReporter(): CrashReporter =
    Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe")
        .apply { isAccessible = true }.get(null)
        .let { it.javaClass.getMethod("allocateInstance", Class::class.java).invoke(it, CrashReporter::class.java) as CrashReporter }

/** View model work runs on the main looper: it is run here until the condition holds. */
fun runMainUntil(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 30_000
    while (!condition()) {
        check(System.currentTimeMillis() < deadline) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/**
 * Runs block on the main looper and returns its result. Unlike runBlocking on the test's (main)
 * thread, the looper keeps running meanwhile: work block waits for may need it (a DataStore edit
 * runs its transform on the caller's dispatcher, the main one for a view model's edit).
 */
fun <T> onMain(block: suspend () -> T): T {
    var result: Result<T>? = null
    CoroutineScope(Dispatchers.Main).launch { result = runCatching { block() } }
    runMainUntil { result != null }
    return result!!.getOrThrow()
}
