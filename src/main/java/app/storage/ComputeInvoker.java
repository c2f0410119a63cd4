/*
 * Treats its input as a ComputeFunction, takes the function it holds and returns the result of
 * calling that function with no arguments.
 */
package app.storage;

import kotlin.jvm.functions.Function1;

public final class ComputeInvoker implements Function1 {
    @Override
    public final Object invoke(Object input) {
        ChatbotViewModelImpl.ComputeFunction computeFunction = (ChatbotViewModelImpl.ComputeFunction) input;
        return ChatbotViewModelImpl.ComputeFunction.getFunction(computeFunction).invoke();
    }
}
