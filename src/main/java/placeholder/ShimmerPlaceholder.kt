package placeholder

import android.content.Context
import android.graphics.drawable.ColorDrawable

/**
 * The light grey shown in place of an image while it loads (under the shimmer).
 */
class ShimmerPlaceholder(context: Context) : ColorDrawable(0xFFEEEEEE.toInt())
