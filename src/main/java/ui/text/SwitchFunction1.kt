/*
 * Dispatches a single invoke on kind. With 0, first is cast to a string callback and second to a
 * URLSpan, and the callback gets the span's url while the argument is only cast to String. With 1,
 * first, second and the argument go to UserDaoImpl.updateUserOn. Any other kind calls update on
 * the argument with first and second.
 */
package ui.text

import android.content.ContentValues
import android.text.style.URLSpan
import data.user.UserDaoImpl
import database.ErrorHandler
import entities.User2
import androidx.sqlite.SQLiteConnection

/**
 * One-argument callback shared by several call sites; [kind] selects which
 * behaviour runs and [first] / [second] hold the captured values.
 */
class SwitchFunction1(val kind: Int, val first: Any?, val second: Any?) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val onLinkClicked = first as Function1<String, Unit>
                val span = second as URLSpan
                p1 as String
                onLinkClicked(span.url)
                Unit
            }
            1 -> UserDaoImpl.updateUserOn(first as UserDaoImpl, second as User2, p1 as SQLiteConnection)
            else -> {
                val values = first as ContentValues
                val args = second as Array<Any?>
                val db = p1 as ErrorHandler
                db.update(values, args)
            }
        }
    }
}
