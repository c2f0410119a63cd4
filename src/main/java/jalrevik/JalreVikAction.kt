package jalrevik

/**
 * Actions that need the hosting activity, handled by JalreVikActionHandler.
 */
sealed class JalreVikAction {
    data object OpenShop : JalreVikAction()
    data object OpenProWelcome : JalreVikAction()
    data object OpenLessonWithOldDate : JalreVikAction()
    data object OpenInvalidLesson : JalreVikAction()
    data object OpenTimerGift : JalreVikAction()
}
