package annotations.resolve

import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.StringValue

public object DeprecatedArgumentsProvider : Function0<Map<Name, ConstantValue<*>>> {
    override fun invoke(): Map<Name, ConstantValue<*>> {
        // Always a single message argument with the same fixed text (the name is JavaAnnotationMapper's
        // DEPRECATED_ANNOTATION_MESSAGE, internal in kotlin-reflect).
        return mapOf(Name.identifier("message") to StringValue("Deprecated in Java"))
    }

}
