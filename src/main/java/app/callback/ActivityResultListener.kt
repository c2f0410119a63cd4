/*
 * Contract for handing an activity's request code, result code and optional Intent to a listener,
 * which answers with a Boolean.
 */
package app.callback

import android.content.Intent

interface ActivityResultListener {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean
}
