/*
 * Runs a statement once without reading rows, and raises SQL error codes as
 * android.database.SQLException.
 */
package sqlite

import android.database.SQLException

fun SqliteConnection.execSql(sql: String) {
    val statement = prepare(sql)
    
    statement.use {
        it.step()
    }
}

fun throwSqlError(code: Int, message: String?): Nothing {
    val errorMessage = buildString {
        append("Error code: ")
        append(code)

        // Code 1 with a null message gives "Error code: 1".
        if (message != null) {
            append(", message: ")
            append(message)
        }
    }

    throw SQLException(errorMessage)
}
