package annotations.resolve

import descriptors.FieldDescriptor
import structure.JavaField

public interface FieldChecker {
    public fun checkField(
        field: JavaField,
        descriptor: FieldDescriptor,
    )

    /**
     * Does nothing, for callers that need a checker but no checks.
     */
    public object NoOpFieldChecker : FieldChecker {
        public override fun checkField(
            field: JavaField,
            descriptor: FieldDescriptor,
        ) {}

    }


}
