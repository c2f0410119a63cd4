/*
 * Clickable span that, when tapped, URL-decodes the wrapped URLSpan's address and passes the
 * result to its callback.
 */
package ui.text

import android.net.Uri
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View

class CallbackUrlSpan(val callback: (String) -> Unit, val urlSpan: URLSpan) : ClickableSpan() {

    override fun onClick(view: View) {
        val link = Uri.decode(urlSpan.url)
        callback(link)
    }
}
