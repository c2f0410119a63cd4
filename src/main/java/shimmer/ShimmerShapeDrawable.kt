package shimmer

import i5.g_2

/**
 * Declares nothing of its own; everything is inherited from g_2.
 */
class ShimmerShapeDrawable : g_2()
