package annotations.resolve

import builtins.SdkConstants
import constants.ConstantValue
import names.Name
import resolution.ResolutionContext
import storage.getValue
import structure.AnnotationInfo

public class DeprecatedAnnotationDescriptor(
    annotationInfo: AnnotationInfo?,
    c: ResolutionContext,
) : AnnotationDescriptorBase(c, annotationInfo, SdkConstants.Keys.deprecated) {
    /**
     * The arguments come from DeprecatedArgumentsProvider, not from annotationInfo, through the
     * storage manager's lazy value.
     */
    private val allValueArguments: Map<Name, ConstantValue<*>> by c.getStorageManager().createLazyValue(DeprecatedArgumentsProvider)

    override fun getAllValueArguments(): Map<Name, ConstantValue<*>> {
        return allValueArguments
    }

}
