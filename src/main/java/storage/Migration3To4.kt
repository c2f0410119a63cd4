package storage

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection

/**
 * Automatic migration from schema 3 to 4. The earlier schemas are not known here, so the user
 * table is left as it stands.
 */
class Migration3To4(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(connection: SQLiteConnection) {
    }
}
