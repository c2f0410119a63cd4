package shimmer

import android.graphics.ColorFilter
import android.graphics.drawable.Drawable

/** A drawable that paints its own fixed colours: alpha and colour filters are not applied. */
abstract class BaseDrawable : Drawable() {
    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}
}
