package app.course;

import java.util.Collection;

import kotlin.collections.A_2;

public final class OptionalChildrenMapper implements Pd.c_2.b_2 {
    private final boolean unwrapParent;

    public OptionalChildrenMapper() {
        this.unwrapParent = false;
    }

    @Override
    public Iterable a(Object obj) {
        Collection children;
        Oc.b_2 parent;
        // A null argument passes the cast and is handled below.
        Oc.b_2 courseGroup = (Oc.b_2) obj;
        if (this.unwrapParent) {
            if (courseGroup != null) {
                parent = courseGroup.a();
            } else {
                parent = null;
            }
            courseGroup = parent;
        }
        // A null group or null children both yield A_2.c, so this never returns null.
        if (courseGroup == null || (children = courseGroup.o()) == null) {
            return A_2.c;
        }
        return children;
    }
}
