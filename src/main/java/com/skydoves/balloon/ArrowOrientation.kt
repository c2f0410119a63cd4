package com.skydoves.balloon

enum class ArrowOrientation {
  /** Make arrow on the bottom of the layout. */
  BOTTOM,

  /** Make arrow on the top of the layout. */
  TOP,

  /** Make arrow on the start of the layout. */
  START,

  /** Make arrow on the end of the layout. */
  END;

  companion object {
    /**
     * START and END swap only in RTL layouts. TOP and BOTTOM always come back unchanged.
     */
    internal fun ArrowOrientation.getRTLSupportOrientation(
      isRtlLayout: Boolean,
    ): ArrowOrientation {
      if (isRtlLayout) {
        when (this) {
          START -> {
            return END
          }

          END -> {
            return START
          }

          else -> {
          }
        }
      }
      return this
    }
  }
}
