/*
 * Turns SQL text into statements, and is closed through AutoCloseable.
 */
package sqlite

interface SqliteConnection : AutoCloseable {
    fun prepare(sql: String): SqliteStatement
}
