/*
 * Serves as several mapping functions in one class, choosing the body by the kind given at
 * construction. Each branch casts its argument to the type that branch expects and returns a
 * derived value or Unit. A wrong argument type fails with ClassCastException.
 */
package app.streak.calendar

import analytics2.AnalyticsEvent
import paywall.PaywallPackage
import app.lesson.StreakDay2
import app.lesson.mapStreakDays
import app.settings.AnalyticsProperties
import app.settings.SettingsListEntry
import app.settings.mapSettingsEntry
import com.belriria.student.feature.dashboard.learning.chatbot.ChatItem

class StreakMapLambda(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when(kind) {
            0 -> {
                return p1.let {
                    val it = it as StreakDay2
                    // Only the days of the StreakDay2 feed the result; its other fields are
                    // ignored.
                    mapStreakDays(it.days)
                }
            }
            1 -> return p1.let {
                val it = it as M1.d_2
                it.e()
                it.f()
                // Kind 1 is called for its two member calls and always returns Unit.
                Unit
            }
            2 -> return p1.let {
                (it as Pair<*, *>).first as String
            }
            3 -> return p1.let {
                val it = it as ChatItem
                // Kind 3 reduces a chat item to its id.
                it.id
            }
            4 -> return p1.let {
                val it = it as SettingsListEntry
                mapSettingsEntry(it)
            }
            5 -> return p1.let {
                val it = it as AnalyticsEvent.LearnEvent
                // Only pausedAtMillis is cleared; the copy keeps every other field of the event.
                it.copy(pausedAtMillis = null)
            }
            6 -> return p1.let {
                // The cast only checks the argument's type; every package yields the same id.
                it as PaywallPackage
                // layout resource of the package item
                2131558638
            }
            else -> return p1.let {
                (it as AnalyticsProperties).copy(
                    linkUserAsEducator = true
                )
            }
        }
    }
}
