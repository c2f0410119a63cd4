package onboarding

import com.belriria.student.model.core.CourseRes

/** A module of a module-based special course, numbered from 1. */
data class CourseModule(override val level: Int) : LevelValue

/** The module-based special courses and the modules a learner can start from. */
enum class SpecialCourseEntry(val languageCode: String, val modules: List<LevelValue>) {
    PUBLIC_ADMINISTRATION(CourseRes.EN_PA.code, modules(3)),
    BUSINESS(CourseRes.EN_SP_BUSINESS.code, modules(3)),
    MEDICAL(CourseRes.EN_SP_MEDICAL.code, modules(3)),
    LEGAL(CourseRes.EN_SP_LEGAL.code, modules(3)),
    ACADEMY(CourseRes.EN_SP_ACADEMY.code, modules(3)),
    TOURISM(CourseRes.EN_SP_TOURISM.code, modules(3)),
    IT(CourseRes.EN_SP_IT.code, modules(3)),
    TECHNICAL(CourseRes.EN_SP_TECHNICAL.code, modules(3)),
    CATERING(CourseRes.EN_SP_CATERING.code, modules(3)),
    ENGINEERING(CourseRes.EN_SP_ENGINEERING.code, modules(3)),
    VETERINARY(CourseRes.EN_SP_VETERINARY.code, modules(3)),
}

private fun modules(count: Int): List<LevelValue> = (1..count).map { CourseModule(it) }
