/*
 * Describes a type constructor for Kotlin reflection types: its type parameters, a KotlinBuiltIns
 * instance, a collection of Kotlin types, a classifier and a boolean flag.
 */
package Fd;

import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.model.TypeConstructorMarker;

import org.jetbrains.annotations.NotNull;

public interface u0_2 extends TypeConstructorMarker {


    @NotNull
    List<TypeParameterDescriptor> getParameters();


    @NotNull
    KotlinBuiltIns n();

    @NotNull
    Collection<KotlinType> o();

    ClassifierDescriptor p();

    boolean q();
}
