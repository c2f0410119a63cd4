/*
 * Lists every course the app offers as an enum whose constructor defaults do most of the flagging:
 * languageId is LanguageRes.EN's for all entries, descriptionResId stays null for all, and
 * isSpecial is true unless turned off. A course is told apart only by code together with courseId,
 * since one code serves up to three entries, e.g. "en" for EN (0), EN_KIDS (1) and
 * EN_SPEAKING_TRAINING (2); each such pair, and each analyticsCourseMode, is distinct. The enum is
 * both Serializable and Parcelable, so it fits either kind of Bundle value.
 */
package com.belriria.student.model.core

import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.belriria.student.R
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * A course of a target language. code and courseId together name it on the backend
 * (learned_language_id and learned_language_course_mode); the kids and speaking training courses
 * keep the English code and differ by course id only.
 */
@Parcelize
enum class CourseRes(
    val code: String,
    val courseId: Int,
    @StringRes val nameResId: Int,
    @DrawableRes val languageImageResId: Int,
    val analyticsCourseMode: String,
    val languageId: Int? = LanguageRes.EN.languageId,
    @StringRes val descriptionResId: Int? = null,
    val isSpecial: Boolean = true,
    val isKidsCourse: Boolean = false,
    val isEspCourse: Boolean = false,
    val isModuleBased: Boolean = false,
    val hidesAvailableStars: Boolean = false
) : Serializable, Parcelable {
    /**
     * Only EN and EN_KIDS turn isSpecial off; every other entry, EN_SPEAKING_TRAINING included,
     * keeps the default true.
     */
    EN("en", 0, R.string.course_english, R.drawable.ic_english, "general", isSpecial = false),
    /**
     * The sole entry with isKidsCourse set and the sole one with courseId 1; it shares the code
     * "en" with EN.
     */
    EN_KIDS("en", 1, R.string.course_english_kids, R.drawable.ic_english_kids, "kids", isSpecial = false, isKidsCourse = true),
    /**
     * Course id 2 marks speaking training here and in every speaking training entry below; this
     * one sets none of the ESP or module flags.
     */
    EN_SPEAKING_TRAINING("en", 2, R.string.course_english_speaking_training, R.drawable.ic_english_speaking_training, "speaking_training"),
    /**
     * The only module-based course outside the ESP group: isModuleBased and hidesAvailableStars
     * are set together here, as in every entry that sets either, while isEspCourse stays false.
     */
    EN_PA("en_pa", 0, R.string.course_english_public_administration, R.drawable.ic_english_public_administration, "public_administration", isModuleBased = true, hidesAvailableStars = true),

    /**
     * The general special purposes course is ESP but not module-based, so unlike the sector
     * courses below it keeps hidesAvailableStars false.
     */
    EN_SP("en_sp", 0, R.string.course_english_special_purposes, R.drawable.ic_english_special_purposes, "special_purposes", isEspCourse = true),
    /**
     * Each sector course from here to EN_SP_VETERINARY has its own code, course id 0 and all three
     * of isEspCourse, isModuleBased and hidesAvailableStars.
     */
    EN_SP_BUSINESS("en_sp_business", 0, R.string.course_english_business, R.drawable.ic_english_business, "business", isEspCourse = true, isModuleBased = true, hidesAvailableStars = true),
    EN_SP_MEDICAL("en_sp_medical", 0, R.string.course_english_medical, R.drawable.ic_english_medical, "medical", isEspCourse = true, isModuleBased = true, hidesAvailableStars = true),
    EN_SP_LEGAL("en_sp_legal", 0, R.string.course_english_legal, R.drawable.ic_english_legal, "legal", isEspCourse = true, isModuleBased = true, hidesAvailableStars = true),
    EN_SP_ACADEMY("en_sp_academy", 0, R.string.course_english_academy, R.drawable.ic_english_academy, "academy", isEspCourse = true, isModuleBased = true, hidesAvailableStars = true),
    EN_SP_TOURISM("en_sp_tourism", 0, R.string.course_english_tourism, R.drawable.ic_english_tourism, "tourism", isEspCourse = true, isModuleBased = true, hidesAvailableStars = true),
    /**
     * analyticsCourseMode is the bare sector name, "it"; its speaking training twin adds
     * "_speaking_training".
     */
    EN_SP_IT("en_sp_it", 0, R.string.course_english_it, R.drawable.ic_english_it, "it", isEspCourse = true, isModuleBased = true, hidesAvailableStars = true),
    EN_SP_TECHNICAL("en_sp_technical", 0, R.string.course_english_technical, R.drawable.ic_english_technical, "technical", isEspCourse = true, isModuleBased = true, hidesAvailableStars = true),
    EN_SP_CATERING("en_sp_catering", 0, R.string.course_english_catering, R.drawable.ic_english_catering, "catering", isEspCourse = true, isModuleBased = true, hidesAvailableStars = true),
    EN_SP_ENGINEERING("en_sp_engineering", 0, R.string.course_english_engineering, R.drawable.ic_english_engineering, "engineering", isEspCourse = true, isModuleBased = true, hidesAvailableStars = true),
    /**
     * Last course-id-0 entry; the speaking training variants follow, one for EN_SP and one per
     * sector course.
     */
    EN_SP_VETERINARY("en_sp_veterinary", 0, R.string.course_english_veterinary, R.drawable.ic_english_veterinary, "veterinary", isEspCourse = true, isModuleBased = true, hidesAvailableStars = true),

    // The speaking training variants share the code of their course and differ by course id
    EN_SP_SPEAKING_TRAINING("en_sp", 2, R.string.course_english_special_purposes_speaking_training, R.drawable.ic_english_special_purposes, "special_purposes_speaking_training", isEspCourse = true),
    /**
     * Each sector's speaking training repeats its course's code, icon and flags, changing only
     * courseId to 2, the name string and the analytics mode; e.g. EN_SP_BUSINESS is
     * ("en_sp_business", 0), this is ("en_sp_business", 2).
     */
    EN_SP_BUSINESS_SPEAKING_TRAINING("en_sp_business", 2, R.string.course_english_business_speaking_training, R.drawable.ic_english_business, "business_speaking_training", isEspCourse = true, isModuleBased = true, hidesAvailableStars = true),
    EN_SP_MEDICAL_SPEAKING_TRAINING("en_sp_medical", 2, R.string.course_english_medical_speaking_training, R.drawable.ic_english_medical, "medical_speaking_training", isEspCourse = true, isModuleBased = true, hidesAvailableStars = true),
    EN_SP_LEGAL_SPEAKING_TRAINING("en_sp_legal", 2, R.string.course_english_legal_speaking_training, R.drawable.ic_english_legal, "legal_speaking_training", isEspCourse = true, isModuleBased = true, hidesAvailableStars = true),
    EN_SP_ACADEMY_SPEAKING_TRAINING("en_sp_academy", 2, R.string.course_english_academy_speaking_training, R.drawable.ic_english_academy, "academy_speaking_training", isEspCourse = true, isModuleBased = true, hidesAvailableStars = true),
    EN_SP_TOURISM_SPEAKING_TRAINING("en_sp_tourism", 2, R.string.course_english_tourism_speaking_training, R.drawable.ic_english_tourism, "tourism_speaking_training", isEspCourse = true, isModuleBased = true, hidesAvailableStars = true),
    EN_SP_IT_SPEAKING_TRAINING("en_sp_it", 2, R.string.course_english_it_speaking_training, R.drawable.ic_english_it, "it_speaking_training", isEspCourse = true, isModuleBased = true, hidesAvailableStars = true),
    EN_SP_TECHNICAL_SPEAKING_TRAINING("en_sp_technical", 2, R.string.course_english_technical_speaking_training, R.drawable.ic_english_technical, "technical_speaking_training", isEspCourse = true, isModuleBased = true, hidesAvailableStars = true),
    EN_SP_CATERING_SPEAKING_TRAINING("en_sp_catering", 2, R.string.course_english_catering_speaking_training, R.drawable.ic_english_catering, "catering_speaking_training", isEspCourse = true, isModuleBased = true, hidesAvailableStars = true),
    EN_SP_ENGINEERING_SPEAKING_TRAINING("en_sp_engineering", 2, R.string.course_english_engineering_speaking_training, R.drawable.ic_english_engineering, "engineering_speaking_training", isEspCourse = true, isModuleBased = true, hidesAvailableStars = true),
    /**
     * The semicolon closes the entry list; a new course goes before it, with a code and courseId
     * pair not yet used.
     */
    EN_SP_VETERINARY_SPEAKING_TRAINING("en_sp_veterinary", 2, R.string.course_english_veterinary_speaking_training, R.drawable.ic_english_veterinary, "veterinary_speaking_training", isEspCourse = true, isModuleBased = true, hidesAvailableStars = true);

    /**
     * Declared by hand; 0 says the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
}
