/*
 * Lists the one-shot actions the UI mode screen reacts to; Close dismisses it.
 */
package uimode

sealed class UiModeAction {
    data object Close : UiModeAction()
  }
