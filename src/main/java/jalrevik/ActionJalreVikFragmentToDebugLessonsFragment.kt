/*
 * Navigation directions from JalreVikFragment to the debug lessons screen: a fixed action id plus
 * contentType, stored in a Bundle under the content_type key.
 */
package jalrevik

import android.os.Bundle
import androidx.navigation.NavDirections

data class ActionJalreVikFragmentToDebugLessonsFragment(
    val contentType: Int
) : NavDirections {
    override val actionId: Int = 2131361866

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putInt("content_type", this.contentType)
            return result
        }
}
