package onboarding

import androidx.annotation.StringRes
import com.belriria.student.model.core.Course
import com.belriria.student.model.core.Language

/** A language or a course to pick; a disabled one shows its overlay text instead. */
data class SelectableItem(
    val state: State,
    val language: Language? = null,
    val course: Course? = null,
    @StringRes val disabledOverlayTextResId: Int? = null,
) : RendaToEvent {
    enum class State { DEFAULT, SELECTED, DISABLED }
}
