package com.belriria.student.feature.dashboard.learning.exercise.memory

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** A memory card's frame: as tall as it is wide, so the board is a grid of squares. */
class SquareLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
