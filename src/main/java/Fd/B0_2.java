package Fd;

import org.jetbrains.annotations.NotNull;

/**
 * C0_2 defines equals, hashCode and toString from c(), b() and getType().
 */
public interface B0_2 extends Jd.j_2 {

    boolean c();

    @NotNull
    O0_2 b();

    @NotNull
    S_2 getType();

    @NotNull
    B0_2 a(@NotNull final Gd.g_2 refiner);
}
