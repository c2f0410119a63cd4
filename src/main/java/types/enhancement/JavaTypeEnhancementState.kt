/*
 * Bundles JSR-305 settings with a function that gives a report level for each annotation, and
 * derives from them whether default-qualifier annotations are turned off. getDefault returns one
 * shared instance built for the current Kotlin version.
 */
package types.enhancement

import kotlin.reflect.jvm.internal.impl.load.java.JavaNullabilityAnnotationSettingsKt
import kotlin.reflect.jvm.internal.impl.load.java.Jsr305Settings
import kotlin.reflect.jvm.internal.impl.load.java.ReportLevel
import kotlin.reflect.jvm.internal.impl.name.FqName

class JavaTypeEnhancementState(
    val jsr305: Jsr305Settings,
    val getReportLevelForAnnotation: (FqName) -> ReportLevel,
) {
    /**
     * Computed once at construction. It is true when JSR-305 is disabled or the JSpecify package
     * is reported at IGNORE.
     */
    val disabledDefaultAnnotations =
        jsr305.isDisabled() || getReportLevelForAnnotation(JavaNullabilityAnnotationSettingsKt.getJSPECIFY_ANNOTATIONS_PACKAGE()) == ReportLevel.IGNORE

    /**
     * disabledDefaultAnnotations is left out because it is derived from the two printed fields.
     */
    override fun toString(): String {
        return "JavaTypeEnhancementState(jsr305=$jsr305, getReportLevelForAnnotation=$getReportLevelForAnnotation)"
    }

    companion object {
        private val DEFAULT = JavaTypeEnhancementState(JavaNullabilityAnnotationSettingsKt.getDefaultJsr305Settings(KotlinVersion.CURRENT)) {
            JavaNullabilityAnnotationSettingsKt.getDefaultReportLevelForAnnotation(it, KotlinVersion.CURRENT)
        }

        fun getDefault(): JavaTypeEnhancementState = DEFAULT
    }
}
