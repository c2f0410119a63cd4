/*
 * Two sheet styles. @Keep stops code shrinking from removing or renaming the constants.
 */
package com.belriria.student.architecture.base

import androidx.annotation.Keep

@Keep
enum class BottomSheetStyle {
    DEFAULT,
    DARK
}
