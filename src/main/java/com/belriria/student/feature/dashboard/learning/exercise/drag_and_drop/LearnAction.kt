package com.belriria.student.feature.dashboard.learning.exercise.drag_and_drop

/**
 * What the drag and drop screen reports: a source word picked up or let go, dragged over the
 * solving field, dropped, tapped, or a placed word dragged, moved or tapped away.
 */
sealed class LearnAction {
    /** A source word picked up (targetIndex true) or let go. */
    data class NavigateToShop(val sourceIndex: Int, val targetIndex: Boolean) : LearnAction()

    /** The dragged source word is over position targetIndex of the solving field. */
    data class NavigateToLesson(val sourceIndex: Int, val targetIndex: Int) : LearnAction()

    /** Dropped on the solving field: the placeholders become words. */
    data object NavigateToRendaTo : LearnAction()

    /** The source word at index is dragged into the solving field. */
    data class Loading(val index: Int) : LearnAction()

    /** Dragged out of the solving field again. */
    data object NavigateToSales : LearnAction()

    /** The placed word at index is tapped away. */
    data class NavigateToPromotionError(val index: Int) : LearnAction()

    /** The source word at index is tapped: it is placed in the solving field. */
    data class NavigateToInfo(val index: Int) : LearnAction()

    /** A placed word moved from one position to another. */
    data class NavigateToProWelcome(val sourceIndex: Int, val targetIndex: Int) : LearnAction()
}
