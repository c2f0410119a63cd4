/*
 * Describes a Java annotation under the standard deprecated name whose value arguments come from
 * DeprecatedArgumentsProvider. They are held as a lazy value from the context's storage manager,
 * so the map is built on demand rather than when the descriptor is created.
 */
package annotations.resolve

import kotlin.reflect.jvm.internal.impl.builtins.StandardNames
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaAnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotation
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue
import kotlin.reflect.jvm.internal.impl.storage.NotNullLazyValue
import kotlin.reflect.KProperty

public class DeprecatedAnnotationDescriptor(
    annotationInfo: JavaAnnotation?,
    c: LazyJavaResolverContext,
) : JavaAnnotationDescriptor(c, annotationInfo, StandardNames.FqNames.deprecated) {
    /**
     * The delegate resolves to the private getValue at the end of this file, which calls invoke()
     * on the lazy value at each read.
     */
    private val lazyValueArguments: Map<Name, ConstantValue<*>> by c.storageManager.createLazyValue(DeprecatedArgumentsProvider)

    override fun getAllValueArguments(): Map<Name, ConstantValue<*>> {
        return lazyValueArguments
    }

}

// kotlin-reflect's own delegate operator (storage.getValue) has no Kotlin metadata left in the jar.
private operator fun <T : Any> NotNullLazyValue<T>.getValue(thisRef: Any?, property: KProperty<*>): T = invoke()
