/*
 * Turns an analytics event into an Android Bundle by serialising it to a Gson JSON tree and
 * copying each top-level field that is not null and not one of the four platform name keys.
 */
package analytics2

import android.os.Bundle
import com.google.gson.Gson
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive

fun AnalyticsEvent.toBundle(gson: Gson): Bundle {
    val keysToSkip = arrayOf("firebaseKey", "facebookKey", "appsFlyerKey", "singularKey")
    val bundle = Bundle()
    val jsonObject = gson.toJsonTree(this).asJsonObject
    jsonObject.entrySet().forEach { entry ->
        if (entry.key !in keysToSkip && entry.value !is JsonNull) {
            // Number primitives are stored with putInt, other primitives as their string, and
            // arrays or objects as their JSON text.
            when (entry.value) {
                is JsonPrimitive -> {
                    if ((entry.value as JsonPrimitive).isNumber) {
                        bundle.putInt(entry.key, (entry.value as JsonPrimitive).asInt)
                    } else {
                        bundle.putString(entry.key, entry.value.asString)
                    }
                }
                else -> bundle.putString(entry.key, entry.value.toString())
            }
        }
    }
    return bundle
}
