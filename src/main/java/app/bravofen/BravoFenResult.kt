/*
 * Two outcomes a parent gate dialog can report: success or cancel.
 */
package app.bravofen

sealed class BravoFenResult {
    data object Success : BravoFenResult()
    data object Cancel : BravoFenResult()
}
