package com.belriria.student.feature.dashboard.learning.exercise.picture_finder

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import common.Point

/**
 * Lies over the picture of a picture finder: a tap reports its place as shares of the picture's
 * size; the tapped places (and, once checked, the right ones) are drawn as rings.
 */
class CalroRelOverlay @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    var onPointTouched: ((Point) -> Unit)? = null

    /** Places drawn with the colour of each: tapped, right or wrong. */
    var markers: List<Pair<Point, Int>> = emptyList()
        set(value) {
            field = value
            invalidate()
        }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 6f
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP && width > 0 && height > 0) {
            onPointTouched?.invoke(Point(event.x / width, event.y / height))
            performClick()
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        markers.forEach { (point, color) ->
            paint.color = color
            canvas.drawCircle(point.x * width, point.y * height, RADIUS * width, paint)
        }
    }

    private companion object {
        /** A ring's radius as a share of the picture's width. */
        const val RADIUS = 0.05f
    }
}
