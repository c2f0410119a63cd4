package app.choicedialog

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.setFragmentResultListener
import com.belriria.student.architecture.base.BaseFragment

/**
 * Reacts only to CHANGE_B2C_PROFILE, passing the fragment's activity.
 */
fun BaseFragment.registerChangeProfileListener(onChangeProfile: (FragmentActivity) -> Unit) {
    setFragmentResultListener("CHOICE_REQUEST_KEY", ChoiceResultHandler(this, onChangeProfile))
}
