/*
 * Supplies neighbors for a depth-first walk over descriptors: a value parameter's neighbors are
 * the originals of the parameters it overrides. The class holds no state, so the shared INSTANCE
 * can serve any walk.
 */
package app.course;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.utils.DFS;

public final class CourseItemIdMapper implements DFS.Neighbors {
    public static final CourseItemIdMapper INSTANCE = new CourseItemIdMapper();

    @Override
    public Iterable getNeighbors(Object obj) {
        CallableDescriptor courseItem = (ValueParameterDescriptor) obj;
        Iterable children = courseItem.getOverriddenDescriptors();
        // Presized to the source's size when it is a Collection, otherwise to 10.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(children, 10));
        for (ValueParameterDescriptor child : (Iterable<ValueParameterDescriptor>) children) {
            arrayList.add(child.getOriginal());
        }
        return arrayList;
    }
}
