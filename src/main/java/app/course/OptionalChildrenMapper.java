/*
 * Supplies neighbors for a depth-first walk: a callable member's neighbors are the descriptors it
 * overrides. The only constructor sets unwrapParent to false, so the lookup starts from the given
 * member itself rather than from its original.
 */
package app.course;

import java.util.Collection;

import kotlin.collections.CollectionsKt;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.utils.DFS;

public final class OptionalChildrenMapper implements DFS.Neighbors {
    private final boolean unwrapParent;

    public OptionalChildrenMapper() {
        this.unwrapParent = false;
    }

    @Override
    public Iterable getNeighbors(Object obj) {
        Collection children;
        CallableMemberDescriptor parent;
        // A null argument passes this cast and reaches the empty-list check below.
        CallableMemberDescriptor courseGroup = (CallableMemberDescriptor) obj;
        if (this.unwrapParent) {
            if (courseGroup != null) {
                parent = courseGroup.getOriginal();
            } else {
                parent = null;
            }
            courseGroup = parent;
        }
        // A null group or null children both yield the empty list, so this never returns null.
        if (courseGroup == null || (children = courseGroup.getOverriddenDescriptors()) == null) {
            return CollectionsKt.emptyList();
        }
        return children;
    }
}
