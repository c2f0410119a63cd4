package progression

import com.google.gson.annotations.SerializedName

/** The profile scope language_progress: the user's level and stars in each language they learn. */
data class LanguageProgress(
    @SerializedName("language_progress")
    val languages: List<LanguageProgressItem>
)

data class LanguageProgressItem(
    @SerializedName("language")
    val languageCode: String,
    @SerializedName("level")
    val level: Int,
    @SerializedName("stars")
    val stars: Int
)
