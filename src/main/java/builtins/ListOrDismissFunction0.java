/*
 * Function0 with two behaviours chosen by kind. Kind 0 lists the built-in packages of a
 * MemberScope owner. Any other kind runs the dismiss callback of a DialogModel owner, if one is
 * set.
 */
package builtins;

import descriptors.PackageView;

import dialogmodel.DialogModel;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ListOrDismissFunction0 implements Function0 {
    public final int kind;
    public final Object owner;

    public ListOrDismissFunction0(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                MemberScope this_MemberScope = (MemberScope) this.owner;
                // Returns four default packages in a fixed order. Arrays.asList returns a
                // fixed-size list, so callers cannot add or remove entries.
                return Arrays.asList(new PackageView[]{
                        this_MemberScope.getBuiltInsModule().getPackage(SdkConstants.BUILT_INS_PACKAGE),
                        this_MemberScope.getBuiltInsModule().getPackage(SdkConstants.SECOND_DEFAULT_PACKAGE),
                        this_MemberScope.getBuiltInsModule().getPackage(SdkConstants.THIRD_DEFAULT_PACKAGE),
                        this_MemberScope.getBuiltInsModule().getPackage(SdkConstants.FOURTH_DEFAULT_PACKAGE)});
            default:
                Function0<Unit> onDismiss = ((DialogModel) this.owner).getOnDismiss();
                // A missing dismiss callback is allowed; the call still returns normally.
                if (onDismiss != null) {
                    onDismiss.invoke();
                }
                return Unit.a;
        }
    }
}
