/*
 * Actions the store error view model emits; closing is the only one.
 */
package storeerror

sealed class StoreErrorAction {
    data object Close: StoreErrorAction()
}
