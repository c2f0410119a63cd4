package com.belriria.student.util.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** Holds a flash card on an exercise screen. */
class FlashcardContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
