package com.belriria.student.model.classroom

/** A class's assignment tabs; typeName is the path segment the classroom API pages them under. */
enum class AssignmentsType(val typeName: String) {
    ACTIVE("active"),
    CLOSED("closed")
}
