/*
 * Enum of supported languages, each with a short code, an optional speech-recognition locale,
 * string and drawable resources, and an optional numeric language id. The companion holds preset
 * source-language sets per target course and a code lookup that falls back to EN.
 */
package com.belriria.student.model.core

import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.belriria.student.R
import common.LearningItem
import java.io.Serializable
import java.util.EnumSet
import kotlinx.parcelize.Parcelize

@Parcelize
enum class LanguageRes(
    val code: String,
    val srLanguageCode: String?,
    @StringRes val nameResId: Int,
    @StringRes val originalNameResId: Int,
    @DrawableRes val imageResId: Int,
    @DrawableRes val disabledImageResId: Int? = null,
    val languageId: Int? = null
) : Serializable, Parcelable, LearningItem {
    /**
     * Only the first five entries set srLanguageCode and languageId (EN 1, DE 2, ES 3, FR 4, HU
     * 16); the rest leave languageId null.
     */
    EN("en", "en-US", R.string.course_english, R.string.course_english_original, R.drawable.ic_english, null, 1),
    DE("de", "de-DE", R.string.course_german, R.string.course_german_original, R.drawable.ic_german, null, 2),
    /**
     * ES and FR are the only entries with a disabled image; all others use the default null.
     */
    ES("es", "es-ES", R.string.course_spanish, R.string.course_spanish_original, R.drawable.ic_spanish, R.drawable.ic_spanish_disabled, 3),
    FR("fr", "fr-FR", R.string.course_french, R.string.course_french_original, R.drawable.ic_french, R.drawable.ic_french_disabled, 4),
    HU("hu", "hu-HU", R.string.course_hungarian, R.string.course_hungarian_original, R.drawable.ic_hungarian, null, 16),
    /**
     * From here on, entries pass only five arguments, so disabledImageResId and languageId take
     * their null defaults.
     */
    HI("hi", null, R.string.course_hindi, R.string.course_hindi_original, R.drawable.ic_hindi),
    JA("ja", null, R.string.course_japanese, R.string.course_japanese_original, R.drawable.ic_japanese),
    KO("ko", null, R.string.course_korean, R.string.course_korean_original, R.drawable.ic_korean),
    PT("pt", null, R.string.course_portuguese, R.string.course_portuguese_original, R.drawable.ic_portuguese),
    IT("it", null, R.string.course_italian, R.string.course_italian_original, R.drawable.ic_italian),
    TR("tr", null, R.string.course_turkish, R.string.course_turkish_original, R.drawable.ic_turkish),
    RU("ru", null, R.string.course_russian, R.string.course_russian_original, R.drawable.ic_russian),
    AR("ar", null, R.string.course_arabic, R.string.course_arabic_original, R.drawable.ic_arabic),
    ID("id", null, R.string.course_indonesian, R.string.course_indonesian_original, R.drawable.ic_indonesian),
    VI("vi", null, R.string.course_vietnamese, R.string.course_vietnamese_original, R.drawable.ic_vietnamese),
    PL("pl", null, R.string.course_polish, R.string.course_polish_original, R.drawable.ic_polish),
    RO("ro", null, R.string.course_romanian, R.string.course_romanian_original, R.drawable.ic_romanian),
    ZH("zh", null, R.string.course_chinese, R.string.course_chinese_original, R.drawable.ic_chinese),
    KY("ky", null, R.string.course_kyrgyz, R.string.course_kyrgyz_original, R.drawable.ic_kyrgyz),
    UZ("uz", null, R.string.course_uzbek, R.string.course_uzbek_original, R.drawable.ic_uzbek),
    /**
     * The code is "fil", not "tl", so findByCode("tl") falls back to EN.
     */
    TL("fil", null, R.string.course_tagalog, R.string.course_tagalog_original, R.drawable.ic_tagalog);

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * allOf includes EN itself, so all 21 entries count as source languages for EN, as they
         * also do for sourceLanguagesForESP.
         */
        val sourceLanguagesForEN = EnumSet.allOf(LanguageRes::class.java)
        /**
         * complementOf drops only the named entry: 21 entries minus DE leaves 20. The same pattern
         * applies to FR, ES and HU below.
         */
        val sourceLanguagesForDE = EnumSet.complementOf(EnumSet.of(DE))
        val sourceLanguagesForFR = EnumSet.complementOf(EnumSet.of(FR))
        val sourceLanguagesForES = EnumSet.complementOf(EnumSet.of(ES))
        val sourceLanguagesForHU = EnumSet.complementOf(EnumSet.of(HU))
        /**
         * A single-element set holding only HU.
         */
        val sourceLanguagesForEN_PA = EnumSet.of(HU)
        /**
         * These EnumSets are mutable and shared through the companion, so any change made by one
         * caller is visible to every other reader.
         */
        val sourceLanguagesForESP = EnumSet.allOf(LanguageRes::class.java)

        // Falls back to EN when no entry has the given code.
        fun findByCode(languageCode: String): LanguageRes {
            // The comparison is exact and case-sensitive: "de" returns DE, but "DE" or "de-DE"
            // matches no code and returns EN.
            return entries.find { it.code == languageCode } ?: EN
        }
    }
}
