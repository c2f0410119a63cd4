package app.callback

import com.facebook.GraphRequest

/** Callback that receives a [GraphRequest]. */
interface GraphRequestCallback {
    /**
     * The argument is typed as the request itself, not a separate response object.
     */
    fun onComplete(response: GraphRequest)
}
