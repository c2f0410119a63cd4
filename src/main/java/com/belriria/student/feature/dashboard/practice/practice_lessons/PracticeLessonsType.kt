/*
 * Names the two practice lesson kinds and the string value each one carries.
 */
package com.belriria.student.feature.dashboard.practice.practice_lessons

import com.google.android.gms.common.annotation.KeepName

@KeepName
enum class PracticeLessonsType(val value: String) {
    GRAMMAR("grammar"), CONVERSATION("chatbot")
}
