/*
 * Looks up the type of the allowedTargets parameter on the built-in Target annotation class from
 * the given module's built-ins.
 */
package annotations.resolve

import kotlin.reflect.jvm.internal.impl.builtins.StandardNames
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.components.DescriptorResolverUtils
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind
import kotlin.reflect.jvm.internal.impl.types.error.ErrorUtils

public object TargetTypeResolver : Function1<ModuleDescriptor, Any> {
    override fun invoke(module: ModuleDescriptor): Any {
        val targetField = module.builtIns.getBuiltInClassByFqName(StandardNames.FqNames.target)
        val parameterDescriptor = DescriptorResolverUtils.getAnnotationParameterByName(Name.identifier("allowedTargets"), targetField)
        val type = parameterDescriptor?.type
        // When the parameter is missing or has no type, an error type of kind
        // UNMAPPED_ANNOTATION_TARGET_TYPE is returned, so the result is never null.
        return if (type != null) type else ErrorUtils.createErrorType(ErrorTypeKind.UNMAPPED_ANNOTATION_TARGET_TYPE)
    }

}
