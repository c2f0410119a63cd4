package app.course;

import Oc.o0_2;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public final class CourseItemIdMapper implements Pd.c_2.b_2 {
    public static final CourseItemIdMapper INSTANCE = new CourseItemIdMapper();

    @Override
    public Iterable a(Object obj) {
        Oc.a_2 courseItem = (o0_2) obj;
        Iterable children = courseItem.o();
        // Presized to the child count, or 10 if children is not a Collection.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(children, 10));
        // Results keep child order.
        for (o0_2 child : (Iterable<o0_2>) children) {
            arrayList.add(child.B0_3());
        }
        return arrayList;
    }
}
