package callback

/** No-argument callback of a binding (a lambda variable such as onClick or onRetry). */
class ActionCallback(private val handler: ActionHandler, private val sourceId: Int) : Function0<Unit> {

    interface ActionHandler {
        fun invokeAction()
    }

    override fun invoke() {
        handler.invokeAction()
    }
}
