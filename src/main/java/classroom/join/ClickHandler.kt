/*
 * Handles a view click by dispatching on kind. Kind 0 forwards the click to the classroom join
 * view model, and kind 1 runs a VoidAction. Any other kind shows a full-screen loader and then
 * starts a debug action on a JalreVikFragment.
 */
package classroom.join

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.chatbot.VoidAction
import com.belriria.student.architecture.base.BaseActivity
import com.belriria.student.feature.classroom.join.ClassroomJoinFragment
import com.belriria.student.feature.debug.home.JalreVikFragment
import kotlinx.coroutines.launch

// Click listener whose behaviour is chosen by [kind].
internal class ClickHandler(
    private val owner: Any,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Any kind other than 0 or 1 expects a JalreVikFragment owner.
        when (kind) {
            0 -> (owner as ClassroomJoinFragment).viewModel.onButtonClicked()
            1 -> (owner as VoidAction).invoke()
            else -> {
                val fragment = owner as JalreVikFragment
                (fragment.requireActivity() as BaseActivity).showFullScreenLoader()
                // The work runs in the view lifecycle scope and is cancelled when the fragment's
                // view is destroyed. The loader is shown before launch, and this handler never
                // hides it.
                fragment.viewLifecycleOwner.lifecycleScope.launch { fragment.performDebugAction() }
            }
        }
    }
}
