/*
 * Reloads the level content items through loadLevelContentItems, with no other steps.
 */
package com.belriria.student.feature.dashboard.learn

internal fun LearnViewModelImpl.updateLevelUser() {
    loadLevelContentItems()
}
