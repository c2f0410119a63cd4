package loading

/**
 * List item that stands for a row still loading; its layout draws a shimmer and binds nothing.
 */
object ShimmerModel
