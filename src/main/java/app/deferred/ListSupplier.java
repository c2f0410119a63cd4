/*
 * Function0 that returns the very list passed at construction rather than a copy, so later changes
 * to that ArrayList show in every result.
 */
package app.deferred;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

public final class ListSupplier implements Function0 {
    private final List list;

    public ListSupplier(ArrayList arrayList) {
        this.list = arrayList;
    }

    @Override
    public final Object invoke() {
        List list = this.list;
        return list;
    }
}
