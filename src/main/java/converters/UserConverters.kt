/*
 * Room type converters that turn the user's object columns into JSON text and back with one shared
 * Gson instance. Each column has a pair of methods: a from method writes JSON and a to method
 * parses it. The level, level-name and subscription state pairs are non-null both ways. The
 * promotion code, A/B info and user variables pairs pass null through, so a null object is stored
 * as a null column and read back as null.
 */
package converters

import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter
import com.belriria.student.model.billing.PromotionCodeResult
import com.belriria.student.model.user.AbInfo
import com.belriria.student.model.user.LevelNameDetails
import com.belriria.student.model.user.SubscriptionState
import com.belriria.student.model.user.UserLevel
import com.belriria.student.model.user.UserVariables
import com.google.gson.Gson

/**
 * Stores the user's object columns as JSON text. Handed to the database builder, so Room takes
 * this instance instead of making its own.
 */
@ProvidedTypeConverter
class UserConverters {
    /**
     * Default Gson keys the JSON by field name, so renaming a field of a stored class leaves that
     * field missing when old rows are read.
     */
    private val gson = Gson()

    @TypeConverter
    fun fromLevel(level: UserLevel): String = gson.toJson(level)

    @TypeConverter
    fun toLevel(json: String): UserLevel = gson.fromJson(json, UserLevel::class.java)

    @TypeConverter
    fun fromCurrentLevelNameDetails(details: LevelNameDetails): String = gson.toJson(details)

    @TypeConverter
    fun toCurrentLevelNameDetails(json: String): LevelNameDetails = gson.fromJson(json, LevelNameDetails::class.java)

    @TypeConverter
    fun fromSubscriptionState(state: SubscriptionState): String = gson.toJson(state)

    @TypeConverter
    fun toSubscriptionState(json: String): SubscriptionState = gson.fromJson(json, SubscriptionState::class.java)

    @TypeConverter
    fun fromPromotionCode(promotionCode: PromotionCodeResult?): String? = promotionCode?.let(gson::toJson)

    @TypeConverter
    fun toPromotionCode(json: String?): PromotionCodeResult? = json?.let { gson.fromJson(it, PromotionCodeResult::class.java) }

    @TypeConverter
    fun fromAbInfo(abInfo: AbInfo?): String? = abInfo?.let(gson::toJson)

    @TypeConverter
    fun toAbInfo(json: String?): AbInfo? = json?.let { gson.fromJson(it, AbInfo::class.java) }

    @TypeConverter
    fun fromUserVariables(userVariables: UserVariables?): String? = userVariables?.let(gson::toJson)

    @TypeConverter
    fun toUserVariables(json: String?): UserVariables? = json?.let { gson.fromJson(it, UserVariables::class.java) }
}
