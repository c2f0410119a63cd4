/*
 * Shared stateless instance whose invoke builds a new ApiManager with argument 0 on every call.
 */
package builtins;

import kotlin.jvm.functions.Function0;

public final class SingletonFunction0 implements Function0 {
    public static final SingletonFunction0 INSTANCE = new SingletonFunction0();

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return new ApiManager(0);
    }
}
