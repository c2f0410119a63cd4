/*
 * Registers fragment result listeners that read the chosen Choice under the choice dialog's
 * request key.
 */
package app.choicedialog

import android.os.Build
import android.os.Parcelable
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.setFragmentResultListener
import com.belriria.student.architecture.base.BaseFragment
import com.belriria.student.feature.choice_dialog.Choice

fun BaseFragment.registerChoiceListener(onChoice: (Choice) -> Unit) {
    // Both helpers use the same request key, and a fragment keeps one listener per key, so calling
    // both on one fragment leaves only the later one.
    setFragmentResultListener("CHOICE_REQUEST_KEY") { _, result ->
        val choice = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            result.getParcelable("CHOICE", Choice::class.java)
        } else {
            result.getParcelable<Parcelable>("CHOICE") as? Choice
        }
        // A missing or non-Choice value is null on either SDK path, and no callback runs.
        if (choice != null) {
            onChoice(choice)
        }
    }
}

fun BaseFragment.registerChangeProfileListener(onChangeProfile: (FragmentActivity) -> Unit) {
    setFragmentResultListener("CHOICE_REQUEST_KEY", ChoiceResultHandler(this, onChangeProfile))
}
