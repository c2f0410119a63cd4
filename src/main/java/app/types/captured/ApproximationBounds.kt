package app.types.captured

// Lower and upper bounds of an approximated type.
data class ApproximationBounds<out T>(val lower: T, val upper: T)
