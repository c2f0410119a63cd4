package app.inappmessage

/**
 * Actions the in-app message screen sends to its fragment; Close and NavigateToBonusSection
 * trigger no navigation there.
 */
sealed class InAppMessageAction {

    data object Close : InAppMessageAction()

    /** The message is read; the screen stays until the chosen action is done. */
    data object ShowLoading : InAppMessageAction()

    data class NavigateToWebView(val url: String) : InAppMessageAction()

    data object NavigateToPlayStorePage : InAppMessageAction()

    data object NavigateToPlayStoreSubscriptions : InAppMessageAction()

    data object NavigateToShop : InAppMessageAction()

    data object NavigateToBonusSection : InAppMessageAction()

    data object NavigateToWeakWordsLesson : InAppMessageAction()
}
