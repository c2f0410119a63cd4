/*
 * Adapts one captured target to many callback interfaces, with each method casting it to the type
 * its callback needs and kind used only for toolbar menu clicks. Its main path loads a downloaded
 * model weight file: the bytes are parsed into named float tensors, names are remapped, a
 * ModelGraph is built, and each queued model task then gets its rule file. Any parse, remap or
 * graph failure yields no model, and then no task is processed.
 */
package app.billing.sales

import android.os.Bundle
import android.view.View
import androidx.appcompat.view.menu.h_2
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.z_2
import classroom.BravoFenCallback
import com.appsflyer.internal.AFa1tSDK
import com.appsflyer.internal.AFf1mSDK
import com.appsflyer.internal.AFf1nSDK
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.belriria.student.feature.billing.sales.SalesFragment
import com.belriria.student.feature.billing.trial_explainer.TrialExplainerFragment
import com.belriria.student.feature.dashboard.profile.ProfileFragment
import components.DependencyContainer
import components.InstanceFactory
import connector.ConnectorRegistration
import deferred.DeferredValue
import deferred.ValueProvider
import download.FileDownloadJob
import inference.FloatTensor
import inference.ModelFiles
import inference.ModelGraph
import inference.ModelRegistry
import inference.RuleFileCallback
import insets.InsetsListener
import insets.WindowInsetsInfo
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Arrays
import kotlin.text.Charsets
import org.json.JSONObject
import registry.CallbackRegistry
import safety.CrashGuard
import sync.GuardedSection
import tasks.TaskSource
import upload.UploadRunner

/**
 * Shared callback object implementing several listener interfaces; [target] is the captured value
 * and [kind] selects the menu-click behaviour.
 */
class ResultCallbackAdapter(val target: Any?, val kind: Int) :
    Toolbar.h_2,
    InstanceFactory,
    GuardedSection.Work,
    DeferredValue.Handler,
    Continuation<Any?, Any?>,
    CallbackRegistry.Callback,
    z_2,
    FileDownloadJob.Listener,
    InsetsListener,
    AFf1mSDK {

    @Suppress("UNCHECKED_CAST")
    override fun onDownloaded(file: File) {
        val tasks = target as ArrayList<ModelRegistry.ModelTask>
        // File layout: 4-byte little-endian header length, a JSON header mapping tensor names to
        // shapes, then the little-endian float data of each tensor in sorted name order.
        val weights: HashMap<String, FloatTensor>? = run parse@{
            // Skips parsing entirely while the crash guard reports ModelFiles as failing.
            if (CrashGuard.isCrashing(ModelFiles::class.java)) {
                return@parse null
            }
            try {
                try {
                    val stream = FileInputStream(file)
                    // The value of available() is taken as the whole file size, and the entire
                    // file is read into memory before any check.
                    val available = stream.available()
                    val input = DataInputStream(stream)
                    val bytes = ByteArray(available)
                    input.readFully(bytes)
                    input.close()
                    // With fewer than four bytes there is no header length, so the file is
                    // rejected.
                    if (available < 4) {
                        return@parse null
                    }
                    val header = ByteBuffer.wrap(bytes, 0, 4)
                    header.order(ByteOrder.LITTLE_ENDIAN)
                    val headerLength = header.getInt()
                    // Tensor data begins right after the length prefix and the JSON header, so a
                    // headerLength of 120 puts the first tensor at byte 124.
                    var offset = headerLength + 4
                    if (available < offset) {
                        return@parse null
                    }
                    val json = JSONObject(String(bytes, 4, headerLength, Charsets.UTF_8))
                    val names = json.names()
                    val length = names.length()
                    val keys = arrayOfNulls<String>(length)
                    for (i in 0 until length) {
                        keys[i] = names.getString(i)
                    }
                    // Sorting the names fixes the order in which tensors are read, which must
                    // match the order they appear in the file.
                    if (length > 1) {
                        Arrays.sort(keys)
                    }
                    val result = HashMap<String, FloatTensor>()
                    for (key in keys) {
                        if (key == null) {
                            continue
                        }
                        val shapeJson = json.getJSONArray(key)
                        val shape = IntArray(shapeJson.length())
                        // The element count is the product of the dimensions, so shape [2, 3]
                        // gives 6 floats and 24 bytes.
                        var count = 1
                        for (i in shape.indices) {
                            shape[i] = shapeJson.getInt(i)
                            count *= shape[i]
                        }
                        val byteCount = count * 4
                        val end = offset + byteCount
                        // A tensor running past the end of the file rejects the whole file rather
                        // than returning partial weights.
                        if (end > available) {
                            return@parse null
                        }
                        val buffer = ByteBuffer.wrap(bytes, offset, byteCount)
                        buffer.order(ByteOrder.LITTLE_ENDIAN)
                        val tensor = FloatTensor(shape)
                        buffer.asFloatBuffer().get(tensor.data(), 0, count)
                        result[key] = tensor
                        offset = end
                    }
                    result
                } catch (e: Exception) {
                    null
                }
            } catch (e: Throwable) {
                CrashGuard.handle(ModelFiles::class.java, e)
                null
            }
        }
        val renamed: HashMap<String, FloatTensor>? = run remap@{
            if (weights == null) {
                return@remap null
            }
            val result = HashMap<String, FloatTensor>()
            val keyMapping = ModelGraph.keyMapping()
            for ((key, value) in weights) {
                var name = key
                // Keys found in the mapping are renamed and the others keep their name, but a
                // mapping whose value is null discards the whole map.
                if (keyMapping.containsKey(key)) {
                    name = keyMapping[key] ?: return@remap null
                }
                result[name] = value
            }
            result
        }
        val model = if (renamed != null) {
            try {
                // A graph that cannot be built from the weights is treated like a missing file.
                ModelGraph(renamed)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
        if (model != null) {
            for (task in tasks) {
                // Rule files are cached per use case and version, so use case a with version 3
                // gives a_3_rule.
                val fileName = "${task.useCase()}_${task.versionId()}_rule"
                val ruleUrl = task.ruleUrl()
                val callback = RuleFileCallback(task, model)
                val ruleFile = File(ModelFiles.modelDirectory(), fileName)
                // With a URL and no cached file, the rule is downloaded with the callback passed
                // to the job; otherwise the local file is handed to the callback straight away.
                if (ruleUrl != null && !ruleFile.exists()) {
                    FileDownloadJob(ruleUrl, ruleFile, callback).execute()
                    continue
                }
                callback.onDownloaded(ruleFile)
            }
        }
    }

    override fun onApplyInsets(view: View, insets: WindowInsetsInfo): WindowInsetsInfo {
        val padded = target as View
        // Top padding is taken from the insets of type 1, while the other three sides are copied
        // from the target view.
        val statusBars = insets.insetsOf(1)
        view.setPadding(padded.paddingLeft, statusBars.top, padded.paddingRight, padded.paddingBottom)
        return insets
    }

    override fun c(item: h_2): Boolean {
        // Kind 0 closes the sales screen and kind 3 the trial explainer, and every other kind is
        // treated as the profile menu. Returning true marks the click as handled.
        when (kind) {
            0 -> (target as SalesFragment).viewModel().close()
            3 -> (target as TrialExplainerFragment).viewModel().close()
            else -> (target as ProfileFragment).viewModel().onMenuItemClicked()
        }
        return true
    }

    override fun onAvailable(provider: ValueProvider) {
        ConnectorRegistration.onProviderAvailable(target as ConnectorRegistration, provider)
    }

    override fun e(bundle: Bundle, s: String) {
        val callback = target as BravoFenCallback
        // Invokes the captured callback only when the parent gate bundle reports success.
        if (bundle.getString("parent_gate_result_key") == "parent_gate_success") {
            callback.invoke()
        }
    }

    override fun create(container: DependencyContainer): Any? {
        // Supplies the captured object itself as the created instance.
        return target
    }

    override fun run(): Any? {
        UploadRunner.runPending(target as UploadRunner)
        return null
    }

    override fun onRemoteConfigUpdateFinished(sdk: AFf1nSDK) {
        AFa1tSDK.c(target as AFa1tSDK, sdk)
    }

    override fun then(task: Task<Any?>): Any? {
        // Ignores the finished task and chains to the task produced by the captured source.
        return (target as TaskSource).call() as Task<*>
    }
}
