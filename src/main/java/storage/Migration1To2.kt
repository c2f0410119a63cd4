package storage

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection

/**
 * Automatic migration from schema 1 to 2. The earlier schemas are not known here, so the user
 * table is left as it stands.
 */
class Migration1To2(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(connection: SQLiteConnection) {
    }
}
