/*
 * Lists the one-shot actions of the family product info screen. Close is the only one.
 */
package billing.familyinfo

sealed class FamilyProductInfoAction {
    data object Close : FamilyProductInfoAction()
}
