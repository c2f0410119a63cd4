package types.enhancement

import org.jetbrains.kotlin.name.FqName

class JavaTypeEnhancementState(
    val jsr305: Challenge,
    val getReportLevelForAnnotation: (FqName) -> ReportLevel,
) {
    /**
     * Computed once at construction. It is true when JSR-305 is disabled or the
     * default-annotations name reports IGNORE.
     */
    val disabledDefaultAnnotations =
        jsr305.isDisabled() || getReportLevelForAnnotation(defaultAnnotationsFqName()) == ReportLevel.IGNORE

    override fun toString(): String {
        return "JavaTypeEnhancementState(jsr305=$jsr305, getReportLevelForAnnotation=$getReportLevelForAnnotation)"
    }

    companion object {
        /**
         * getDefault always returns this single shared instance.
         */
        private val DEFAULT = JavaTypeEnhancementState(defaultJsr305(), ::getDefaultReportLevelForAnnotation)

        fun getDefault(): JavaTypeEnhancementState = DEFAULT
    }
}
