/*
 * Handles a Graph response in one of two ways, chosen by kind. Kind 0 copies token fields from the
 * response JSON into a refresh-result target. Every other kind deletes a list of reports, but only
 * after a response that the server marked as successful.
 */
package app.callback

import com.facebook.GraphRequest
import org.json.JSONException
import reports.Report

class GraphResponseCallback(target: Any?, kind: Int) : GraphRequest.b_2 {
    val kind: Int = kind
    val target: Any? = target

    override fun b(response: com.facebook.g_2) {
        when (kind) {
            0 -> {
                val refreshResult = target as com.facebook.c_2.d_2
                // With no JSON object nothing is copied; with one, a missing key yields "" or 0
                // from the opt getters, except graph_domain, whose explicit null default yields
                // null.
                val jsonObject = response.d()
                if (jsonObject != null) {
                    refreshResult.f(jsonObject.optString("access_token"))
                    refreshResult.h(jsonObject.optInt("expires_at"))
                    refreshResult.i(jsonObject.optInt("expires_in"))
                    refreshResult.g(jsonObject.optLong("data_access_expiration_time"))
                    refreshResult.j(jsonObject.optString("graph_domain", null))
                }
            }
            else -> {
                val validReports = target as List<*>
                try {
                    // Deletion needs both b() to return null and success to be true; getBoolean
                    // throws JSONException when success is missing or not boolean, and the catch
                    // below absorbs it.
                    if (response.b() == null) {
                        val jsonObject = response.d()
                        if (jsonObject != null && jsonObject.getBoolean("success")) {
                            for (report in validReports) {
                                (report as Report).delete()
                            }
                        }
                    }
                } catch (e: JSONException) {
                    // A malformed response leaves the reports in place.
                }
            }
        }
    }
}
