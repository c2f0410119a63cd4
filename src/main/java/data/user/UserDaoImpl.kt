/*
 * Reads and writes rows of the `user` table through a Room database. Whole-row writes go through
 * two adapters whose bind methods place each field of a User2 at a fixed parameter position, and
 * object-valued fields are stored as text through UserConverters. Reads come back through
 * readUser, which maps columns by name and turns the text columns back into objects with the same
 * converters. Every suspend method runs its statements inside performSuspending on a writable
 * connection in a transaction. observeUser returns a Flow that runs its query again after writes
 * to the `user` table.
 */
package data.user

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.belriria.student.model.billing.PromotionCodeResult
import com.belriria.student.model.user.AbInfo
import com.belriria.student.model.user.UserVariables
import converters.UserConverters
import entities.User2
import kotlinx.coroutines.flow.Flow

/**
 * Holds no row state of its own. The only shared state is the lazily fetched converter instance,
 * which both adapters and readUser use, so bound and read forms of the object columns always come
 * from the same converters.
 */
class UserDaoImpl(
    private val db: RoomDatabase
) : UserDao {
    /**
     * The converters are taken from the database (the instance handed to its builder) on first
     * use, which is the first bind or read, not when the DAO is constructed.
     */
    private val typeConvertersLazy: Lazy<UserConverters> = lazy { db.getTypeConverter(UserConverters::class) }
    /**
     * Reading this forces the lazy value on first access. Later reads return the same converter
     * instance.
     */
    val typeConverters: UserConverters get() = typeConvertersLazy.value

    /**
     * Binds all 36 parameters of the INSERT below in the order of its column list. Position n here
     * must match the n-th column name in createQuery; adding a column means changing both places
     * and readUser.
     */
    private val insertAdapter = object : EntityInsertAdapter<User2>() {
        public override fun bind(statement: SQLiteStatement, entity: User2) {
            statement.bindLong(1, entity.id)
            statement.bindLong(2, entity.clientId)
            statement.bindText(3, entity.invitationCode)
            // Nullable text fields bind SQL NULL when absent. For example, a user with no
            // targetLanguageCode stores NULL at position 4. Non-null fields such as invitationCode
            // (3), profileImageUri (21) and fullName (25) are bound directly.
            if (entity.targetLanguageCode == null) statement.bindNull(4) else statement.bindText(4, entity.targetLanguageCode)
            if (entity.sourceLanguageCode == null) statement.bindNull(5) else statement.bindText(5, entity.sourceLanguageCode)
            if (entity.email == null) statement.bindNull(6) else statement.bindText(6, entity.email)
            if (entity.registrationDate == null) statement.bindNull(7) else statement.bindText(7, entity.registrationDate)
            if (entity.appleId == null) statement.bindNull(8) else statement.bindText(8, entity.appleId)
            if (entity.googleId == null) statement.bindNull(9) else statement.bindText(9, entity.googleId)
            if (entity.facebookId == null) statement.bindNull(10) else statement.bindText(10, entity.facebookId)
            if (entity.token == null) statement.bindNull(11) else statement.bindText(11, entity.token)
            // Booleans are stored as 1 or 0. readUser treats every value other than 0 as true.
            statement.bindLong(12, if (entity.isRegistered) 1L else 0L)
            statement.bindLong(13, if (entity.tocAccepted) 1L else 0L)
            statement.bindLong(14, if (entity.ppAccepted) 1L else 0L)
            statement.bindLong(15, if (entity.isMarketingConsentAccepted) 1L else 0L)
            statement.bindLong(16, if (entity.isAnalyticalConsentAccepted) 1L else 0L)
            // userLevel is an Int? widened to Long for binding. NULL is kept as NULL, and readUser
            // narrows the value back with toInt.
            if (entity.userLevel == null) statement.bindNull(17) else statement.bindLong(17, entity.userLevel.toLong())
            statement.bindLong(18, if (entity.isDktMember) 1L else 0L)
            statement.bindLong(19, if (entity.isPublicAdministrationMember) 1L else 0L)
            if (entity.onboardingLessonId == null) statement.bindNull(20) else statement.bindLong(20, entity.onboardingLessonId)
            statement.bindText(21, entity.profileImageUri)
            statement.bindLong(22, if (entity.isClassroomMember) 1L else 0L)
            statement.bindLong(23, if (entity.isNeptunMember) 1L else 0L)
            statement.bindLong(24, if (entity.isOrganizationMember) 1L else 0L)
            statement.bindText(25, entity.fullName)
            statement.bindLong(26, if (entity.isPro) 1L else 0L)
            statement.bindLong(27, if (entity.isNeedToShowChangeName) 1L else 0L)
            // level, currentLevelNameDetails and subscriptionState are turned into text that is
            // bound without a null check. readUser reads these three columns with a non-null
            // assertion.
            statement.bindText(28, typeConverters.fromLevel(entity.level))
            statement.bindLong(29, entity.currentLevel.toLong())
            statement.bindText(30, typeConverters.fromCurrentLevelNameDetails(entity.currentLevelNameDetails))
            statement.bindText(31, typeConverters.fromSubscriptionState(entity.subscriptionState))
            // The last three object fields can convert to null. In that case positions 32, 33 and
            // 34 get SQL NULL, and readUser passes the null text back to the matching converter.
            val _tmpPromotionCode: PromotionCodeResult? = entity.promotionCode
            val _tmp: String? = typeConverters.fromPromotionCode(_tmpPromotionCode)
            if (_tmp == null) statement.bindNull(32) else statement.bindText(32, _tmp)
            val _tmpAbInfo: AbInfo? = entity.abInfo
            val _tmp_1: String? = typeConverters.fromAbInfo(_tmpAbInfo)
            if (_tmp_1 == null) statement.bindNull(33) else statement.bindText(33, _tmp_1)
            val _tmpUserVariables: UserVariables? = entity.userVariables
            val _tmp_2: String? = typeConverters.fromUserVariables(_tmpUserVariables)
            if (_tmp_2 == null) statement.bindNull(34) else statement.bindText(34, _tmp_2)
            if (entity.roundOfStreak == null) statement.bindNull(35) else statement.bindText(35, entity.roundOfStreak)
            statement.bindLong(36, entity.targetLanguageCourseId.toLong())
        }

        // With OR REPLACE, a new row that conflicts with an existing row on a primary key or
        // unique constraint makes SQLite delete that row before inserting. The whole row is
        // replaced, not merged, so fields left at their defaults overwrite stored values.
        public override fun createQuery(): String =
            "INSERT OR REPLACE INTO `user` (`id`,`clientId`,`invitationCode`,`targetLanguageCode`,`sourceLanguageCode`,`email`,`registrationDate`,`appleId`,`googleId`,`facebookId`,`token`,`isRegistered`,`tocAccepted`,`ppAccepted`,`isMarketingConsentAccepted`,`isAnalyticalConsentAccepted`,`userLevel`,`isDktMember`,`isPublicAdministrationMember`,`onboardingLessonId`,`profileImageUri`,`isClassroomMember`,`isNeptunMember`,`isOrganizationMember`,`fullName`,`isPro`,`isNeedToShowChangeName`,`level`,`currentLevel`,`currentLevelNameDetails`,`subscriptionState`,`promotionCode`,`abInfo`,`userVariables`,`roundOfStreak`,`targetLanguageCourseId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
    }

    /**
     * Uses the same 36 bindings as the insert adapter, plus a 37th parameter for the WHERE clause.
     */
    private val updateAdapter = object : EntityDeleteOrUpdateAdapter<User2>() {
        public override fun bind(statement: SQLiteStatement, entity: User2) {
            statement.bindLong(1, entity.id)
            statement.bindLong(2, entity.clientId)
            statement.bindText(3, entity.invitationCode)
            if (entity.targetLanguageCode == null) statement.bindNull(4) else statement.bindText(4, entity.targetLanguageCode)
            if (entity.sourceLanguageCode == null) statement.bindNull(5) else statement.bindText(5, entity.sourceLanguageCode)
            if (entity.email == null) statement.bindNull(6) else statement.bindText(6, entity.email)
            if (entity.registrationDate == null) statement.bindNull(7) else statement.bindText(7, entity.registrationDate)
            if (entity.appleId == null) statement.bindNull(8) else statement.bindText(8, entity.appleId)
            if (entity.googleId == null) statement.bindNull(9) else statement.bindText(9, entity.googleId)
            if (entity.facebookId == null) statement.bindNull(10) else statement.bindText(10, entity.facebookId)
            if (entity.token == null) statement.bindNull(11) else statement.bindText(11, entity.token)
            statement.bindLong(12, if (entity.isRegistered) 1L else 0L)
            statement.bindLong(13, if (entity.tocAccepted) 1L else 0L)
            statement.bindLong(14, if (entity.ppAccepted) 1L else 0L)
            statement.bindLong(15, if (entity.isMarketingConsentAccepted) 1L else 0L)
            statement.bindLong(16, if (entity.isAnalyticalConsentAccepted) 1L else 0L)
            if (entity.userLevel == null) statement.bindNull(17) else statement.bindLong(17, entity.userLevel.toLong())
            statement.bindLong(18, if (entity.isDktMember) 1L else 0L)
            statement.bindLong(19, if (entity.isPublicAdministrationMember) 1L else 0L)
            if (entity.onboardingLessonId == null) statement.bindNull(20) else statement.bindLong(20, entity.onboardingLessonId)
            statement.bindText(21, entity.profileImageUri)
            statement.bindLong(22, if (entity.isClassroomMember) 1L else 0L)
            statement.bindLong(23, if (entity.isNeptunMember) 1L else 0L)
            statement.bindLong(24, if (entity.isOrganizationMember) 1L else 0L)
            statement.bindText(25, entity.fullName)
            statement.bindLong(26, if (entity.isPro) 1L else 0L)
            statement.bindLong(27, if (entity.isNeedToShowChangeName) 1L else 0L)
            statement.bindText(28, typeConverters.fromLevel(entity.level))
            statement.bindLong(29, entity.currentLevel.toLong())
            statement.bindText(30, typeConverters.fromCurrentLevelNameDetails(entity.currentLevelNameDetails))
            statement.bindText(31, typeConverters.fromSubscriptionState(entity.subscriptionState))
            val _tmpPromotionCode: PromotionCodeResult? = entity.promotionCode
            val _tmp: String? = typeConverters.fromPromotionCode(_tmpPromotionCode)
            if (_tmp == null) statement.bindNull(32) else statement.bindText(32, _tmp)
            val _tmpAbInfo: AbInfo? = entity.abInfo
            val _tmp_1: String? = typeConverters.fromAbInfo(_tmpAbInfo)
            if (_tmp_1 == null) statement.bindNull(33) else statement.bindText(33, _tmp_1)
            val _tmpUserVariables: UserVariables? = entity.userVariables
            val _tmp_2: String? = typeConverters.fromUserVariables(_tmpUserVariables)
            if (_tmp_2 == null) statement.bindNull(34) else statement.bindText(34, _tmp_2)
            if (entity.roundOfStreak == null) statement.bindNull(35) else statement.bindText(35, entity.roundOfStreak)
            statement.bindLong(36, entity.targetLanguageCourseId.toLong())
            // Parameter 37 selects the row by clientId. Because `clientId` is also set to the same
            // value in the SET list, the row keeps its key. If no row has this clientId, the
            // statement changes nothing and raises no error.
            statement.bindLong(37, entity.clientId)
        }

        // With OR ABORT, a constraint violation stops this statement, undoes only its own changes
        // and raises an error to the caller.
        public override fun createQuery(): String =
            "UPDATE OR ABORT `user` SET `id` = ?,`clientId` = ?,`invitationCode` = ?,`targetLanguageCode` = ?,`sourceLanguageCode` = ?,`email` = ?,`registrationDate` = ?,`appleId` = ?,`googleId` = ?,`facebookId` = ?,`token` = ?,`isRegistered` = ?,`tocAccepted` = ?,`ppAccepted` = ?,`isMarketingConsentAccepted` = ?,`isAnalyticalConsentAccepted` = ?,`userLevel` = ?,`isDktMember` = ?,`isPublicAdministrationMember` = ?,`onboardingLessonId` = ?,`profileImageUri` = ?,`isClassroomMember` = ?,`isNeptunMember` = ?,`isOrganizationMember` = ?,`fullName` = ?,`isPro` = ?,`isNeedToShowChangeName` = ?,`level` = ?,`currentLevel` = ?,`currentLevelNameDetails` = ?,`subscriptionState` = ?,`promotionCode` = ?,`abInfo` = ?,`userVariables` = ?,`roundOfStreak` = ?,`targetLanguageCourseId` = ? WHERE `clientId` = ?"
    }

    /**
     * The second and third arguments ask for a writable connection (isReadOnly = false) and a
     * transaction (inTransaction = true). Every suspend method in this class uses the same pair.
     */
    override suspend fun updateLessonProgress(userLevel: Int) {
        performSuspending(db, false, true) { _connection ->
            _connection.prepare("UPDATE user SET userLevel = ? WHERE clientId = 100").use { statement ->
                statement.bindLong(1, userLevel.toLong())
                // Stepping runs the UPDATE. It changes only rows whose clientId is 100; when there
                // is none, the call returns without effect.
                statement.step()
            }
        }
    }

    /**
     * The `user` table name is what Room watches for invalidation. After any write to that table
     * through this database, the block runs again and the Flow emits the new result, which can be
     * the same value as before.
     */
    override fun observeUser(clientId: Long): Flow<User2?> = createFlow(db, true, arrayOf("user")) { _connection ->
        _connection.prepare("SELECT * FROM user WHERE clientId = ?").use { statement ->
            statement.bindLong(1, clientId)
            // Only the first matching row is read. When no row has this clientId, step returns
            // false and the Flow emits null, for example after deleteAll.
            if (statement.step()) readUser(statement) else null
        }
    }

    /**
     * Delegates to the companion helper with the transaction's connection, so the insert runs
     * inside the transaction that performSuspending opened.
     */
    override suspend fun upsert(user: User2) {
        performSuspending(db, false, true) { _connection -> insertUserOn(this, user, _connection) }
    }

    /**
     * Matches the row by user.clientId. It does not insert when no row matches; use upsert for
     * that.
     */
    override suspend fun update(user: User2) {
        performSuspending(db, false, true) { _connection -> updateUserOn(this, user, _connection) }
    }

    /**
     * Sets only sourceLanguageCode and leaves all other columns untouched.
     */
    override suspend fun updateCourses(sourceLanguageCode: String) {
        performSuspending(db, false, true) { _connection ->
            _connection.prepare("UPDATE user SET sourceLanguageCode = ? WHERE clientId = ?").use { statement ->
                statement.bindText(1, sourceLanguageCode)
                // The WHERE value is bound as the literal 100, so this touches the same row as the
                // other single-column updates.
                statement.bindLong(2, 100)
                statement.step()
            }
        }
    }

    /**
     * Writes both columns in one statement inside one transaction. A reader of the table sees
     * either both new values or neither.
     */
    override suspend fun updateLanguage(targetLanguageCode: String, courseId: Int) {
        performSuspending(db, false, true) { _connection ->
            _connection.prepare("UPDATE user SET targetLanguageCode = ?, targetLanguageCourseId = ? WHERE clientId = 100").use { statement ->
                statement.bindText(1, targetLanguageCode)
                // courseId is an Int widened to Long. readUser reads it back with toInt, so values
                // stay in Int range.
                statement.bindLong(2, courseId.toLong())
                statement.step()
            }
        }
    }

    /**
     * Rows with clientId 100 get the new fullName; rows with any other clientId are unchanged.
     */
    override suspend fun updateName(fullName: String) {
        performSuspending(db, false, true) { _connection ->
            _connection.prepare("UPDATE user SET fullName = ? WHERE clientId = 100").use { statement ->
                statement.bindText(1, fullName)
                statement.step()
            }
        }
    }

    /**
     * Removes every row regardless of clientId. Active observeUser flows then emit null.
     */
    override suspend fun deleteAll() {
        performSuspending(db, false, true) { _connection ->
            _connection.prepare("DELETE FROM user").use { statement -> statement.step() }
        }
    }

    /** Reads the current row by column name, the object columns back through the converters. */
    private fun readUser(statement: SQLiteStatement): User2 {
        // getColumnIndexOrThrow throws if the result set has no column of that name. A stored NULL
        // becomes Kotlin null here instead of an empty string or zero.
        fun text(name: String): String? = getColumnIndexOrThrow(statement, name).let { if (statement.isNull(it)) null else statement.getText(it) }
        fun long(name: String): Long? = getColumnIndexOrThrow(statement, name).let { if (statement.isNull(it)) null else statement.getLong(it) }
        // Only a stored 0 gives false; any other value gives true.
        fun flag(name: String): Boolean = long(name) != 0L
        // The non-null assertions (!!) mark columns the adapters always bind with a value. A NULL
        // stored in one of them throws NullPointerException while the row is being built, and for
        // observeUser that error surfaces in the Flow.
        return User2(
            id = long("id")!!,
            clientId = long("clientId")!!,
            invitationCode = text("invitationCode")!!,
            targetLanguageCode = text("targetLanguageCode"),
            sourceLanguageCode = text("sourceLanguageCode"),
            email = text("email"),
            registrationDate = text("registrationDate"),
            appleId = text("appleId"),
            googleId = text("googleId"),
            facebookId = text("facebookId"),
            token = text("token"),
            isRegistered = flag("isRegistered"),
            tocAccepted = flag("tocAccepted"),
            ppAccepted = flag("ppAccepted"),
            isMarketingConsentAccepted = flag("isMarketingConsentAccepted"),
            isAnalyticalConsentAccepted = flag("isAnalyticalConsentAccepted"),
            userLevel = long("userLevel")?.toInt(),
            isDktMember = flag("isDktMember"),
            isPublicAdministrationMember = flag("isPublicAdministrationMember"),
            onboardingLessonId = long("onboardingLessonId"),
            profileImageUri = text("profileImageUri")!!,
            isClassroomMember = flag("isClassroomMember"),
            isNeptunMember = flag("isNeptunMember"),
            isOrganizationMember = flag("isOrganizationMember"),
            fullName = text("fullName")!!,
            isPro = flag("isPro"),
            isNeedToShowChangeName = flag("isNeedToShowChangeName"),
            level = typeConverters.toLevel(text("level")!!),
            currentLevel = long("currentLevel")!!.toInt(),
            currentLevelNameDetails = typeConverters.toCurrentLevelNameDetails(text("currentLevelNameDetails")!!),
            subscriptionState = typeConverters.toSubscriptionState(text("subscriptionState")!!),
            promotionCode = typeConverters.toPromotionCode(text("promotionCode")),
            abInfo = typeConverters.toAbInfo(text("abInfo")),
            userVariables = typeConverters.toUserVariables(text("userVariables")),
            roundOfStreak = text("roundOfStreak"),
            targetLanguageCourseId = long("targetLanguageCourseId")!!.toInt()
        )
    }

    /**
     * These helpers take the DAO instance to reach its private adapters. They run on whatever
     * connection they are given, so callers pass the one from performSuspending to stay inside its
     * transaction.
     */
    companion object {
        @JvmStatic
        fun insertUserOn(_entity: UserDaoImpl, user: User2, _connection: SQLiteConnection) {
            // The query text comes from the adapter, so SQL and bind positions stay paired. use
            // closes the statement even if bind or step throws.
            _connection.prepare(_entity.insertAdapter.createQuery()).use { statement ->
                _entity.insertAdapter.bind(statement, user)
                statement.step()
            }
        }

        @JvmStatic
        fun updateUserOn(_entity: UserDaoImpl, user: User2, _connection: SQLiteConnection) {
            // The update is a single prepared statement. It either changes one matching row or
            // none, and OR ABORT makes it fail as a whole on a constraint violation.
            _connection.prepare(_entity.updateAdapter.createQuery()).use { statement ->
                _entity.updateAdapter.bind(statement, user)
                statement.step()
            }
            // Reads the number of rows changed by the update; the count itself is not used.
            _connection.prepare("SELECT changes()").use { statement ->
                statement.step()
                // changes() reports rows changed by the most recent statement on this connection,
                // which is the update just above it. The value is read and then dropped.
                statement.getLong(0)
            }
        }
    }
}
