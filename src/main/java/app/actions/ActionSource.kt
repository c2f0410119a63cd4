package app.actions

import events.EventChannel

/** A view model whose screen collects its one-off actions. */
interface ActionSource<T> {
    val actions: EventChannel<T>
}
