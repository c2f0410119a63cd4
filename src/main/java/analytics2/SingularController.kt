/*
 * Contract for starting tracking and for logging named events with a parameter map.
 */
package analytics2

interface SingularController {
    fun logEvent(
        eventName: String,
        parameters: Map<String, Any>
    )

    fun start()
}
