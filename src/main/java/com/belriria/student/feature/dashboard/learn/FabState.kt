/*
 * A closed set of two states: hidden, or an arrow carrying an ArrowDirection.
 */
package com.belriria.student.feature.dashboard.learn

import app.dashboard.learn.ArrowDirection

sealed class FabState {
    data object Hidden : FabState()
    data class Arrow(val direction: ArrowDirection) : FabState()
}
