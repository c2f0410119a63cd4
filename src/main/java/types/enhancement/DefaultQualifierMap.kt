/*
 * Holds the default nullability qualifiers for each applicability type and looks them up by type.
 */
package types.enhancement

import java.util.EnumMap
import kotlin.reflect.jvm.internal.impl.load.java.AnnotationQualifierApplicabilityType
import kotlin.reflect.jvm.internal.impl.load.java.JavaDefaultQualifiers

class DefaultQualifierMap(
    val defaultQualifiers: EnumMap<AnnotationQualifierApplicabilityType, JavaDefaultQualifiers>,
) {
    /**
     * A null or absent type returns null.
     */
    fun getDefaultQualifier(typeQualifier: AnnotationQualifierApplicabilityType?) = defaultQualifiers[typeQualifier]
}
