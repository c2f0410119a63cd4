/*
 * Gives every button of this type one fixed look, set in the constructor: a blue gradient
 * background, white mixed-case text in the body text style, and no state list animator.
 */
package com.belriria.student.custom_view.button

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.belriria.student.R

class CustomButton(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs) {

    init {
        background = ContextCompat.getDrawable(context, R.drawable.btn_gradient_blue)
        setTextColor(ContextCompat.getColorStateList(context, R.color.white))
        isAllCaps = false
        TextViewCompat.setTextAppearance(this, R.style.ProductTextBody)
        // With no state list animator, pressing the button does not animate its elevation.
        stateListAnimator = null
    }
}
