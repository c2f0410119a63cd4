/*
 * Loads every drawable and padding that highlight spans need from one themed attribute set, read
 * once at construction. There are six families (correct, empty, empty highlighted, filled, filled
 * highlighted, incorrect), each with a whole drawable and left, mid and right pieces. The whole
 * drawable suits SinglePartHighlightSpan, which takes one drawable, and the three pieces suit
 * ThreePartHighlightSpan's left, mid and right parameters.
 */
package app.quiz.highlight

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import app.navigation.actions.StyleableAttrs
import app.res.requireDrawable

class HighlightDrawables(
        context: Context,
        attrs: AttributeSet?) {
    val horizontalPadding: Int
    val verticalPadding: Int
    val drawableEmptyHighlighted: Drawable
    val drawableEmptyHighlightedLeft: Drawable
    val drawableEmptyHighlightedMid: Drawable
    val drawableEmptyHighlightedRight: Drawable
    val drawableEmpty: Drawable
    val drawableEmptyLeft: Drawable
    val drawableEmptyMid: Drawable
    val drawableEmptyRight: Drawable
    val drawableFilledHighlighted: Drawable
    val drawableFilledHighlightedLeft: Drawable
    val drawableFilledHighlightedMid: Drawable
    val drawableFilledHighlightedRight: Drawable
    val drawableFilled: Drawable
    val drawableFilledLeft: Drawable
    val drawableFilledMid: Drawable
    val drawableFilledRight: Drawable
    val drawableCorrect: Drawable
    val drawableCorrectLeft: Drawable
    val drawableCorrectMid: Drawable
    val drawableCorrectRight: Drawable
    val drawableIncorrect: Drawable
    val drawableIncorrectLeft: Drawable
    val drawableIncorrectMid: Drawable
    val drawableIncorrectRight: Drawable

    init {
        // Attributes missing from attrs fall back to the default style resource passed as the last
        // argument.
        val styledAttributes = context.obtainStyledAttributes(attrs, StyleableAttrs.attrs, 0, 2132083002)
        // indices into StyleableAttrs.attrs
        horizontalPadding = styledAttributes.getDimensionPixelSize(20, 0)
        verticalPadding = styledAttributes.getDimensionPixelSize(25, 0)
        // Index order does not follow field order: correct is 0–3, empty 4–7, empty highlighted
        // 8–11, filled 12–15, filled highlighted 16–19, horizontal padding 20, incorrect 21–24 and
        // vertical padding 25. So StyleableAttrs.attrs must have at least 26 entries in this
        // order, and reordering it means updating every index below.
        drawableEmptyHighlighted = styledAttributes.requireDrawable(8)
        drawableEmptyHighlightedLeft = styledAttributes.requireDrawable(9)
        drawableEmptyHighlightedMid = styledAttributes.requireDrawable(10)
        drawableEmptyHighlightedRight = styledAttributes.requireDrawable(11)
        drawableEmpty = styledAttributes.requireDrawable(4)
        drawableEmptyLeft = styledAttributes.requireDrawable(5)
        drawableEmptyMid = styledAttributes.requireDrawable(6)
        drawableEmptyRight = styledAttributes.requireDrawable(7)
        drawableFilledHighlighted = styledAttributes.requireDrawable(16)
        drawableFilledHighlightedLeft = styledAttributes.requireDrawable(17)
        drawableFilledHighlightedMid = styledAttributes.requireDrawable(18)
        drawableFilledHighlightedRight = styledAttributes.requireDrawable(19)
        drawableFilled = styledAttributes.requireDrawable(12)
        drawableFilledLeft = styledAttributes.requireDrawable(13)
        drawableFilledMid = styledAttributes.requireDrawable(14)
        drawableFilledRight = styledAttributes.requireDrawable(15)
        drawableCorrect = styledAttributes.requireDrawable(0)
        drawableCorrectLeft = styledAttributes.requireDrawable(1)
        drawableCorrectMid = styledAttributes.requireDrawable(2)
        drawableCorrectRight = styledAttributes.requireDrawable(3)
        drawableIncorrect = styledAttributes.requireDrawable(21)
        drawableIncorrectLeft = styledAttributes.requireDrawable(22)
        drawableIncorrectMid = styledAttributes.requireDrawable(23)
        drawableIncorrectRight = styledAttributes.requireDrawable(24)
        // Recycling has to come after the last read, because a TypedArray may not be used once it
        // is recycled; every field is a val assigned above, so all reads are done by this point.
        styledAttributes.recycle()
    }
}
