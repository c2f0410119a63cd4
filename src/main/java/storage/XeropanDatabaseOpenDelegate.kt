/*
 * Gives Room the schema of the database: how to create, drop and validate its single user table,
 * and the version and identity hash it records. Room calls createAllTables on a fresh database and
 * onValidateSchema to compare the stored table with the expected columns. It calls onOpen after
 * opening, which starts the database's invalidation tracker. The identity hash is computed from
 * the CREATE statement. It is written into room_master_table at creation and passed to the base
 * class as both identity hashes.
 */
package storage

import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.belriria.student.persistence.BelririaDatabase_Impl

/**
 * Creates, checks and opens the schema of BelririaDatabase: the single user table, the columns in
 * the order UserDaoImpl binds them.
 */
class XeropanDatabaseOpenDelegate(
    private val database: BelririaDatabase_Impl
) : RoomOpenDelegate(VERSION, IDENTITY_HASH, IDENTITY_HASH) {

    override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL(CREATE_USER_TABLE)
        // This is Room's bookkeeping table. The fixed row with id 42 holds the identity hash, and
        // INSERT OR REPLACE overwrites it whenever the tables are created again.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
    }

    override fun dropAllTables(connection: SQLiteConnection) {
        // Only the user table is dropped; room_master_table stays.
        connection.execSQL("DROP TABLE IF EXISTS `user`")
    }

    override fun onCreate(connection: SQLiteConnection) {
    }

    override fun onOpen(connection: SQLiteConnection) {
        // This runs on every open, so invalidation tracking is in place before anything observes
        // the user table.
        database.initInvalidationTracker(connection)
    }

    override fun onPreMigrate(connection: SQLiteConnection) {
    }

    override fun onPostMigrate(connection: SQLiteConnection) {
    }

    override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        // Only column names are compared, as a set. Types, nullability, order and the primary key
        // are not checked, so a table with the right names but a changed column type still passes.
        val found = TableInfo.read(connection, "user").columns.keys
        return if (found == USER_COLUMNS.toSet()) {
            ValidationResult(true, null)
        } else {
            ValidationResult(false, "user(entities.User2).\n Expected columns: $USER_COLUMNS\n Found: $found")
        }
    }

    companion object {
        const val VERSION = 4

        /**
         * The names follow the order of the CREATE statement. The same list, in this order, is
         * printed in the validation failure message.
         */
        private val USER_COLUMNS = listOf(
            "id", "clientId", "invitationCode", "targetLanguageCode", "sourceLanguageCode", "email",
            "registrationDate", "appleId", "googleId", "facebookId", "token", "isRegistered", "tocAccepted",
            "ppAccepted", "isMarketingConsentAccepted", "isAnalyticalConsentAccepted", "userLevel",
            "isDktMember", "isPublicAdministrationMember", "onboardingLessonId", "profileImageUri",
            "isClassroomMember", "isNeptunMember", "isOrganizationMember", "fullName", "isPro",
            "isNeedToShowChangeName", "level", "currentLevel", "currentLevelNameDetails", "subscriptionState",
            "promotionCode", "abInfo", "userVariables", "roundOfStreak", "targetLanguageCourseId"
        )

        private const val CREATE_USER_TABLE = "CREATE TABLE IF NOT EXISTS `user` (`id` INTEGER NOT NULL, " +
            "`clientId` INTEGER NOT NULL, `invitationCode` TEXT NOT NULL, `targetLanguageCode` TEXT, " +
            "`sourceLanguageCode` TEXT, `email` TEXT, `registrationDate` TEXT, `appleId` TEXT, `googleId` TEXT, " +
            "`facebookId` TEXT, `token` TEXT, `isRegistered` INTEGER NOT NULL, `tocAccepted` INTEGER NOT NULL, " +
            "`ppAccepted` INTEGER NOT NULL, `isMarketingConsentAccepted` INTEGER NOT NULL, " +
            "`isAnalyticalConsentAccepted` INTEGER NOT NULL, `userLevel` INTEGER, `isDktMember` INTEGER NOT NULL, " +
            "`isPublicAdministrationMember` INTEGER NOT NULL, `onboardingLessonId` INTEGER, " +
            "`profileImageUri` TEXT NOT NULL, `isClassroomMember` INTEGER NOT NULL, `isNeptunMember` INTEGER NOT NULL, " +
            "`isOrganizationMember` INTEGER NOT NULL, `fullName` TEXT NOT NULL, `isPro` INTEGER NOT NULL, " +
            "`isNeedToShowChangeName` INTEGER NOT NULL, `level` TEXT NOT NULL, `currentLevel` INTEGER NOT NULL, " +
            "`currentLevelNameDetails` TEXT NOT NULL, `subscriptionState` TEXT NOT NULL, `promotionCode` TEXT, " +
            "`abInfo` TEXT, `userVariables` TEXT, `roundOfStreak` TEXT, `targetLanguageCourseId` INTEGER NOT NULL, " +
            "PRIMARY KEY(`clientId`))"

        // Derived from the user table's columns; changes when the schema does.
        private val IDENTITY_HASH = java.util.UUID.nameUUIDFromBytes(CREATE_USER_TABLE.toByteArray()).toString().replace("-", "")
    }
}
