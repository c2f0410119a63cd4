/*
 * Holds a fixed copy of a Rect's four edges. Width and height are derived from those edges, and
 * equality, hashing and text form all use all four.
 */
package window.bounds

import android.graphics.Rect

/**
 * The edges are copied as ints in init, so later changes to the source Rect do not affect this
 * object.
 */
class Bounds(rect: Rect) {
    val left: Int
    val top: Int
    private val right: Int
    private val bottom: Int

    init {
        left = rect.left
        top = rect.top
        right = rect.right
        bottom = rect.bottom
    }

    /**
     * For example, top 10 and bottom 50 give 40. An inverted rect gives a negative value.
     */
    fun getHeight(): Int = bottom - top
    fun getWidth(): Int = right - left
    fun toRect(): Rect = Rect(left, top, right, bottom)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as Bounds
        if (left != other.left) return false
        if (top != other.top) return false
        if (right != other.right) return false
        return bottom == other.bottom
    }

    override fun hashCode(): Int {
        // The hash folds left, top, right and bottom in that order with a multiplier of 31,
        // matching the fields used by equals.
        var result = left
        result = 31 * result + top
        result = 31 * result + right
        result = 31 * result + bottom
        return result
    }

    /**
     * For example, edges 0, 0, 100, 50 print as "Bounds { [0,0,100,50] }".
     */
    override fun toString(): String {
        return this.javaClass.simpleName + " { [" +
                "$left,$top,$right,$bottom] }"
    }
}
