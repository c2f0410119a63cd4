package placeholders

import android.content.Context
import android.graphics.drawable.GradientDrawable

/**
 * The grey circle shown in place of an avatar while it loads.
 */
class AvatarPlaceholder(context: Context) : GradientDrawable() {
    init {
        shape = OVAL
        setColor(0xFFE0E0E0.toInt())
    }
}
