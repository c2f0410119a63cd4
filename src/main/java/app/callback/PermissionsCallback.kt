/*
 * Sorts the permissions listed in a Graph response into three caller-owned sets: granted, declined
 * and expired. The caller creates the sets and the flag, passes them in and reads them once the
 * callback has run. callSucceeded becomes true as soon as a data array is present, even if the
 * array is empty or no entry in it is usable.
 */
package app.callback

import android.util.Log
import com.facebook.GraphRequest
import java.util.HashSet
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONArray
import org.json.JSONObject
import com.facebook.GraphResponse
import com.facebook.internal.Utility

class PermissionsCallback(
    val callSucceeded: AtomicBoolean,
    val grantedPermissions: HashSet<String>,
    val declinedPermissions: HashSet<String>,
    val expiredPermissions: HashSet<String>
) : GraphRequest.Callback {
    override fun onCompleted(graphResponse: GraphResponse) {
        val jsonObject: JSONObject? = graphResponse.jsonObject
        if (jsonObject != null) {
            val data: JSONArray? = jsonObject.optJSONArray("data")
            if (data != null) {
                // The flag is set before the loop, so it records that the array arrived, not that
                // any permission was sorted.
                this.callSucceeded.set(true)
                val length: Int = data.length()
                // Entries that are not objects are skipped, and an entry whose permission or
                // status is missing becomes "" through optString, which isNullOrEmpty also
                // rejects.
                for (i in 0 until length) {
                    val item: JSONObject? = data.optJSONObject(i)
                    if (item != null) {
                        val permission = item.optString("permission")
                        val status = item.optString("status")
                        if (!Utility.isNullOrEmpty(permission) && !Utility.isNullOrEmpty(status)) {
                            // Status is matched case-insensitively under Locale.US, so "GRANTED"
                            // lands in grantedPermissions; because the sets are HashSets, a
                            // repeated permission is stored once.
                            val normalizedStatus = status.lowercase(Locale.US)
                            // An unrecognised status is only logged; that permission goes into
                            // none of the three sets.
                            when (normalizedStatus) {
                                "expired" -> expiredPermissions.add(permission)
                                "granted" -> grantedPermissions.add(permission)
                                "declined" -> declinedPermissions.add(permission)
                                else -> Log.w("AccessTokenManager", "Unexpected status: $normalizedStatus")
                            }
                        }
                    }
                }
            }
        }
    }
}
