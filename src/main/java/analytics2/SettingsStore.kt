package analytics2

interface SettingsStore {
    fun reset(vararg keys: PendingEventParams<*>)
    fun put(params: AnalyticsEvent)
    fun putAll(list: Array<AnalyticsEvent>, append: Boolean)
    fun <P : AnalyticsEvent> modify(key: PendingEventParams<P>, transform: (p: P) -> P)
    /**
     * Generic over the key, so read returns the event type the key was declared with, or null when none is pending.
     */
    fun <P : AnalyticsEvent> read(key: PendingEventParams<P>): P?
    fun <P : AnalyticsEvent> erase(key: PendingEventParams<P>)
}
