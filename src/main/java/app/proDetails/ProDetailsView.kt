/*
 * Contract for the pro details screen: state flows for user, pro status and loading, plus a stream
 * of ProDetailsAction values.
 */
package app.proDetails

import app.actions.ActionSource
import app.base.BaseView
import com.belriria.student.model.user.User
import kotlinx.coroutines.flow.StateFlow

interface ProDetailsView : BaseView, ActionSource<ProDetailsAction> {
  val userFlow: StateFlow<User?>
  val proStatus: StateFlow<Boolean>
  val loadingFlow: StateFlow<Boolean>

  fun navigateBack()
  fun showLoading()
  fun showRestoreSuccess()

  fun dismiss()
}
