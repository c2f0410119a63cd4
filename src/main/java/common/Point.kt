package common

/** A point on a picture, as a share of its width (x) and height (y), each from 0 to 1. */
data class Point(val x: Float, val y: Float)
