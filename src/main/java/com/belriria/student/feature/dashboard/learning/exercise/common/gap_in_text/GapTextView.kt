package com.belriria.student.feature.dashboard.learning.exercise.common.gap_in_text

import android.content.Context
import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The text of a gap exercise (SolvingFieldTextBuilder's): each gap is a clickable span, so the
 * view moves through links, and a tapped gap gets no highlight of its own.
 */
class GapTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    init {
        movementMethod = LinkMovementMethod.getInstance()
        highlightColor = Color.TRANSPARENT
    }
}
