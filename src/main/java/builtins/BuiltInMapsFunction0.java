/*
 * Builds lookup tables linking each primitive kind, its type and its array type, resolving both
 * names through the built-ins scope, and wraps them in PrimitiveTypeMaps. Every PrimitiveKind
 * value must resolve, and any null name or type aborts the whole build.
 */
package builtins;

import app.types.SimpleType;

import java.util.EnumMap;
import java.util.HashMap;

import kotlin.jvm.functions.Function0;

public final class BuiltInMapsFunction0 implements Function0 {
    public final MemberScope builtIns;

    public BuiltInMapsFunction0(MemberScope me) {
        this.builtIns = me;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        EnumMap enumMap = new EnumMap(PrimitiveKind.class);
        HashMap hashMap = new HashMap();
        HashMap hashMap2 = new HashMap();
        // For a kind whose names resolve to types T and A, the loop records kind to A, T to A and
        // A to T. The second and third maps are therefore inverses of each other.
        for (PrimitiveKind primitive : PrimitiveKind.values()) {
            String typeName = primitive.getTypeName().asString();
            if (typeName != null) {
                SimpleType type = builtIns.getClassByName(typeName).getDefaultType();
                if (type != null) {
                    String arrayTypeName = primitive.getArrayTypeName().asString();
                    if (arrayTypeName != null) {
                        SimpleType arrayType = builtIns.getClassByName(arrayTypeName).getDefaultType();
                        if (arrayType != null) {
                            enumMap.put(primitive, arrayType);
                            hashMap.put(type, arrayType);
                            hashMap2.put(arrayType, type);
                        } else {
                            // Null names report code 47 and null types report code 48, each
                            // followed by throw null, which raises a NullPointerException if
                            // reportNull returns.
                            MemberScope.reportNull(48);
                            throw null;
                        }
                    } else {
                        MemberScope.reportNull(47);
                        throw null;
                    }
                } else {
                    MemberScope.reportNull(48);
                    throw null;
                }
            } else {
                MemberScope.reportNull(47);
                throw null;
            }
        }
        return new MemberScope.PrimitiveTypeMaps(enumMap, hashMap, hashMap2);
    }
}
