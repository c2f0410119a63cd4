package types.enhancement

import java.util.EnumMap

class DefaultQualifierMap(
    val defaultQualifiers: EnumMap<LearnAction, ModuleRegistry>,
) {
    /**
     * Returns null for a null key or an unmapped qualifier.
     */
    fun getDefaultQualifier(typeQualifier: LearnAction?) = defaultQualifiers[typeQualifier]
}
