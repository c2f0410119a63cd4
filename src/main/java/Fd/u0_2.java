package Fd;

import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface u0_2 extends Jd.k_2 {


    @NotNull
    List<Oc.h0_2> getParameters();


    @NotNull
    Lc.m_2 n();

    @NotNull
    Collection<S_2> o();

    Oc.h_2 p();

    boolean q();
}
