/*
 * Deferred lookup that, on each invoke, fetches the package at MODULE_SCOPE_PACKAGE from the
 * stored module and returns that package's member scope. Nothing is cached, so repeated calls
 * repeat the lookup.
 */
package builtins;

import descriptors.ModuleDescriptor;

import kotlin.jvm.functions.Function0;

import moduleimpl.BuiltInsModule;

public final class BoundClassFunction0 implements Function0 {
    private final ModuleDescriptor receiver;

    public BoundClassFunction0(BuiltInsModule module) {
        this.receiver = module;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        AppStateTracker.Logger logger = AppStateTracker.LOGGER;
        return this.receiver.getPackage(SdkConstants.MODULE_SCOPE_PACKAGE).getMemberScope();
    }
}
