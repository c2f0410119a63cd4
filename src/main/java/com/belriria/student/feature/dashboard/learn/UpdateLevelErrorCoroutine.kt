/*
 * Handles a level error by passing the same level on to updateUserLevel.
 */
package com.belriria.student.feature.dashboard.learn

internal fun LearnViewModelImpl.updateLevelError(level: Int) {
    updateUserLevel(level)
}
