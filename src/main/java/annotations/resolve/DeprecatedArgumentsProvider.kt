package annotations.resolve

import constants.ConstantValue
import constants.StringValue
import names.Name

public object DeprecatedArgumentsProvider : Function0<Map<Name, ConstantValue<*>>> {
    override fun invoke(): Map<Name, ConstantValue<*>> {
        // Always a single message argument with the same fixed text.
        return mapOf(ChatbotViewModelImpl.deprecatedMessageName() to StringValue("Deprecated in Java"))
    }

}
