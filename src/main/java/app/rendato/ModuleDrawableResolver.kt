/*
 * Maps a module image id and a level state to a drawable resource, covering three module ids in
 * three states each and rejecting every other combination.
 */
package app.rendato

import androidx.annotation.DrawableRes
import com.belriria.student.R
import levels.LevelState as ModuleDrawableState

@DrawableRes
fun String.getDrawableRes(state: ModuleDrawableState): Int {
    // Example: "enpam_module2_img" with SELECTED yields R.drawable.enpam_module2_selected_img,
    // while an unknown id, or any state other than DEFAULT, SELECTED or DISABLED, reaches the else
    // branch and throws IllegalArgumentException.
    @DrawableRes val drawableRes = when {
        // Module 1's default image uses a resource named after the id itself rather than a
        // _default_img variant.
        this == "enpam_module1_img" && state == ModuleDrawableState.DEFAULT -> R.drawable.enpam_module1_img

        this == "enpam_module1_img" && state == ModuleDrawableState.SELECTED -> R.drawable.enpam_module1_selected_img

        this == "enpam_module1_img" && state == ModuleDrawableState.DISABLED -> R.drawable.enpam_module1_disabled_img

        this == "enpam_module2_img" && state == ModuleDrawableState.DEFAULT -> R.drawable.enpam_module2_default_img

        this == "enpam_module2_img" && state == ModuleDrawableState.SELECTED -> R.drawable.enpam_module2_selected_img

        this == "enpam_module2_img" && state == ModuleDrawableState.DISABLED -> R.drawable.enpam_module2_disabled_img

        this == "enpam_module3_img" && state == ModuleDrawableState.DEFAULT -> R.drawable.enpam_module3_default_img

        this == "enpam_module3_img" && state == ModuleDrawableState.SELECTED -> R.drawable.enpam_module3_selected_img

        this == "enpam_module3_img" && state == ModuleDrawableState.DISABLED -> R.drawable.enpam_module3_disabled_img

        else -> throw IllegalArgumentException("Can`t predicate drawable res for id: $this")
    }

    return drawableRes
}
