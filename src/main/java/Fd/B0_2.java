/*
 * Describes one type argument of a Kotlin reflection type: a flag from c(), a variance, a type,
 * and a() that yields a projection for a given refiner.
 */
package Fd;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.Variance;
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner;
import kotlin.reflect.jvm.internal.impl.types.model.TypeArgumentMarker;

import org.jetbrains.annotations.NotNull;

public interface B0_2 extends TypeArgumentMarker {

    boolean c();

    @NotNull
    Variance b();

    @NotNull
    KotlinType getType();

    @NotNull
    B0_2 a(@NotNull final KotlinTypeRefiner refiner);
}
