/*
 * Prepared-statement contract: bind parameters by index, step through rows, read typed column
 * values, reset for reuse, then close.
 */
package sqlite

interface SqliteStatement : AutoCloseable {
    fun step(): Boolean

    fun bindString(index: Int, text: String)

    fun hasRow(): Boolean

    fun getString(index: Int): String

    fun bindLong(index: Int, value: Long)

    fun bindNull(index: Int)

    fun getColumnCount(): Int

    fun getColumnName(index: Int): String

    fun getLong(index: Int): Long

    fun isNull(index: Int): Boolean

    fun reset()
}
