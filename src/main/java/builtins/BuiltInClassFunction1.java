/*
 * Resolves a simple name to a class in the built-ins package. It reads that package's member scope
 * from the built-ins module and looks the name up. The result must be a class: if the name is
 * missing or names some other kind of classifier, it fails with an AssertionError.
 */
package builtins;

import descriptors.ClassDescriptor;
import descriptors.ClassifierDescriptor;

import kotlin.jvm.functions.Function1;

import lookup.LookupLocation;

import moduleimpl.BuiltInsModule;

import names.FqName;
import names.SimpleName;

import scopes.ClassifierScope;

public final class BuiltInClassFunction1 implements Function1 {
    public final MemberScope builtIns;

    public BuiltInClassFunction1(MemberScope this_MemberScope) {
        this.builtIns = this_MemberScope;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p0) {
        SimpleName name = (SimpleName) p0;
        BuiltInsModule module = builtIns.getBuiltInsModule();
        FqName fqName = SdkConstants.BUILT_INS_PACKAGE;
        ClassifierScope scope = module.getPackage(fqName).getMemberScope();
        if (scope != null) {
            ClassifierDescriptor classifier = scope.findClassifier(name, LookupLocation.FROM_BUILTINS);
            if (classifier != null) {
                if (classifier instanceof ClassDescriptor) {
                    return (ClassDescriptor) classifier;
                }
                throw new AssertionError("Must be a class descriptor " + name + ", but was " + classifier);
            }
            // The message gives the full name, formed by appending the simple name to the package
            // name.
            throw new AssertionError("Built-in class " + fqName.child(name) + " is not found");
        }
        // A null scope is reported with code 11. If reportNull returns, throw null raises a
        // NullPointerException.
        MemberScope.reportNull(11);
        throw null;
    }
}
