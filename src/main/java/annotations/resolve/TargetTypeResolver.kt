package annotations.resolve

import builtins.SdkConstants
import descriptors.ConversionLoader
import errors.ErrorFactory
import errors.ErrorKind

public object TargetTypeResolver : Function1<ConversionLoader, Any> {
    override fun invoke(module: ConversionLoader): Any {
        val targetField = module.getBuiltIns().getBuiltInClass(SdkConstants.Keys.target)
        val parameterDescriptor = ApiManager.getParameterByName(ChatbotViewModelImpl.targetParameterName(), targetField)
        val type = parameterDescriptor?.type
        // Falls back to an error type when the parameter is missing or has no type.
        return if (type != null) type else ErrorFactory.createErrorType(ErrorKind.UNMAPPED_ANNOTATION_TARGET_TYPE)
    }

}
