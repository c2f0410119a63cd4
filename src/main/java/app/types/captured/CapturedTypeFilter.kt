package app.types.captured

import app.inference.CapturedTypeConstructor
import app.types.TypeRef

/**
 * True only for types whose constructor is a captured type constructor, so it can serve as a plain
 * (TypeRef) -> Boolean predicate.
 */
object CapturedTypeFilter : (TypeRef) -> Boolean {
    override fun invoke(type: TypeRef): Boolean = type.constructor is CapturedTypeConstructor
}
