/*
 * Bundles eight unrelated one-argument mappings into one Function1, chosen by index. Each branch
 * casts its input, so an input of the wrong type throws ClassCastException, and any index outside
 * 0 to 6 takes the error-handler branch.
 */
package app.ui.callbacks

import android.content.Context
import android.content.ContextWrapper
import app.chatbot.ChatItem
import app.errorhandling.ErrorHandling
import app.errors.DefaultErrorHandler
import app.pages.Page
import app.photo.Photo
import app.photo.PhotoMapper
import app.sqlite.SqlStatement
import app.sqlitecompat.CompatDatabase
import kotlin.Unit
import kotlin.jvm.functions.Function1

/** Maps its argument in one of several ways, chosen by [index]. */
class MappingFunction1(
    @field:JvmField val index: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p0: Any?) = when (index) {
        0 -> {
            // Exhaustive over the four Page subtypes, giving each its position from 0; for example
            // SecondPage yields 1.
            when (p0 as Page) {
                is Page.FirstPage -> 0
                is Page.SecondPage -> 1
                is Page.ThirdPage -> 2
                is Page.FourthPage -> 3
            }
        }
        1 -> {
            // One step up the wrapper chain, or null at its end
            val context = p0 as Context
            if (context is ContextWrapper) context.baseContext else null
        }
        2 -> {
            (p0 as ChatItem).itemKey()
        }
        3 -> {
            p0
        }
        4 -> {
            val photo = p0 as Photo
            PhotoMapper.map(photo)
        }
        5 -> {
            val statement = p0 as SqlStatement
            buildList {
                while (statement.step()) {
                    // Reads column 0 of every row until step reports no more rows, narrowing each
                    // Long with toInt, so values beyond Int range wrap around.
                    add(statement.getLong(0).toInt())
                }
            }
        }
        6 -> {
            p0 as CompatDatabase
            // Only the cast is checked here; the result is always null.
            null
        }
        else -> {
            (p0 as ErrorHandling.Builder).handleError(DefaultErrorHandler(3, null))
            Unit
        }
    }
}
