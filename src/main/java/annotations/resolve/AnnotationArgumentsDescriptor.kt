/*
 * Describes an annotation whose value arguments are built on demand by
 * AnnotationArgumentsProvider, given this descriptor, through a lazy value from the context's
 * storage manager; getAllValueArguments returns that map.
 */
package annotations.resolve

import builtins.SdkConstants
import constants.ConstantValue
import names.Name
import resolution.ResolutionContext
import storage.getValue
import structure.AnnotationInfo

public class AnnotationArgumentsDescriptor(
    annotation: AnnotationInfo,
    c: ResolutionContext,
) : AnnotationDescriptorBase(c, annotation, SdkConstants.Keys.annotationArguments) {
    private val allValueArguments: Map<Name, ConstantValue<*>> by c.getStorageManager().createLazyValue(
        AnnotationArgumentsProvider(this)
    )

    override fun getAllValueArguments(): Map<Name, ConstantValue<*>> {
        return allValueArguments
    }

}
