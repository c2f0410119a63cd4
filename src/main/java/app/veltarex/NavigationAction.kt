/*
 * The two one-off navigation requests VeltaRexViewModel sends through its actions channel.
 */
package app.veltarex

sealed class NavigationAction {
    data object ContinueB2cToDktLoginFlow : NavigationAction()

    data object RestartApplication : NavigationAction()
}
