/*
 * An easing curve that climbs to 0.4 within the first sixth of the time, then quickly nears 1 and
 * levels off.
 */
package app.animation

import android.graphics.Path
import android.view.animation.PathInterpolator

class CustomEaseInterpolator : PathInterpolator(
    Path().apply {
        this.moveTo(0f, 0f)
        this.cubicTo(0.05f, 0f, 0.133333f, 0.06f, 0.166666f, 0.4f)
        this.cubicTo(0.208333f, 0.82f, 0.25f, 1f, 1f, 1f)
    },
)
