package app.activities

import android.content.Context
import android.content.Intent
import app.lesson4.LessonActivityArgs
import com.belriria.student.feature.dashboard.learning.lesson.LessonActivity
import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonArguments

fun startLessonActivity(context: Context, lessonArguments: LessonArguments) {
    context.startActivity(
        Intent(context, LessonActivity::class.java).putExtras(LessonActivityArgs(lessonArguments).toBundle())
    )
}
