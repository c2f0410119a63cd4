package resources

import android.content.Context
import androidx.annotation.StringRes

/**
 * Reads strings from the app's resources, so view models need no Context of their own.
 */
class ResourceProvider(private val context: Context) {

    fun getString(@StringRes id: Int, vararg formatArgs: Any): String =
        context.getString(id, *formatArgs)

    fun formatString(@StringRes id: Int, vararg formatArgs: Any): String =
        context.resources.getString(id, *formatArgs)
}
