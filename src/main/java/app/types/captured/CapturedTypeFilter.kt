package app.types.captured

import kotlin.reflect.jvm.internal.impl.resolve.calls.inference.CapturedTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.KotlinType

/**
 * True only for types whose constructor is a captured type constructor, so it can serve as a plain
 * (KotlinType) -> Boolean predicate.
 */
object CapturedTypeFilter : (KotlinType) -> Boolean {
    override fun invoke(type: KotlinType): Boolean = type.constructor is CapturedTypeConstructor
}
