/*
 * Actions the practice screen emits: open the shop, or pass BravoFenDialogFragment first.
 */
package app.dashboard.practice

sealed class PracticeAction {
    data object NavigateToShop : PracticeAction()
    data object ShowBravoFenForShop : PracticeAction()
}
