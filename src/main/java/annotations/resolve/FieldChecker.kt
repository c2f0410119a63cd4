/*
 * Declares a hook called with a Java field and its resolved descriptor; NoOpFieldChecker accepts
 * every field and does nothing.
 */
package annotations.resolve

import kotlin.reflect.jvm.internal.impl.descriptors.FieldDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaField

public interface FieldChecker {
    public fun checkField(
        field: JavaField,
        descriptor: FieldDescriptor,
    )

    public object NoOpFieldChecker : FieldChecker {
        public override fun checkField(
            field: JavaField,
            descriptor: FieldDescriptor,
        ) {}

    }


}
