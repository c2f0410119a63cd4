package app.lesson

import android.os.Bundle
import androidx.navigation.NavArgs
import com.belriria.student.model.classroom.AssignmentsType

/**
 * One assignments tab of a class: the class (uuid), which assignments (kind) and the language the
 * class teaches (title: its code, as the lessons are looked up in it).
 */
data class AssignmentsArgs(
    val uuid: String,
    val kind: AssignmentsType,
    val title: String
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        putString("uuid", uuid)
        putSerializable("kind", kind)
        putString("title", title)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AssignmentsArgs {
            bundle.setClassLoader(AssignmentsArgs::class.java.classLoader)
            @Suppress("DEPRECATION")
            return AssignmentsArgs(
                requireNotNull(bundle.getString("uuid")) { "Required argument \"uuid\" is missing" },
                requireNotNull(bundle.getSerializable("kind") as AssignmentsType?) { "Required argument \"kind\" is missing" },
                requireNotNull(bundle.getString("title")) { "Required argument \"title\" is missing" }
            )
        }
    }
}
