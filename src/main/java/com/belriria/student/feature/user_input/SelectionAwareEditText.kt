package com.belriria.student.feature.user_input

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/** The input bar's text field; it tells a listener where its selection (the cursor) moves. */
class SelectionAwareEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatEditText(context, attrs) {

    fun interface OnSelectionChangedListener {
        fun onSelectionChanged(selectionStart: Int, selectionEnd: Int)
    }

    private var onSelectionChangedListener: OnSelectionChangedListener? = null

    fun setOnSelectionChangedListener(listener: OnSelectionChangedListener?) {
        onSelectionChangedListener = listener
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        // Called from the super constructor too, before the listener field is set.
        onSelectionChangedListener?.onSelectionChanged(selStart, selEnd)
    }
}
