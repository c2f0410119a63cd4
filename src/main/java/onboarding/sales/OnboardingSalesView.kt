/*
 * Declares the onboarding sales view contract: display calls for the placement test, lesson type,
 * progress, error and loading, back and link handlers, and a shop launcher. It also offers
 * StateFlows of the product and the loading flag and, via ActionSource, a source of
 * OnboardingSalesEvent values.
 */
package onboarding.sales

import android.app.Activity
import app.base.BaseView
import app.actions.ActionSource
import com.belriria.student.model.billing.Product
import com.belriria.student.model.core.LessonType
import kotlinx.coroutines.flow.StateFlow

interface OnboardingSalesView : BaseView, ActionSource<OnboardingSalesEvent> {

    fun showPlacementTest()

    fun showLessonType(lessonType: LessonType)

    fun showProgress(progress: Int?)

    fun showError()

    fun observeProduct(): StateFlow<Product?>

    fun startShopActivity(activity: Activity)

    fun hideLoading()

    fun showLoading()

    fun observeLoading(): StateFlow<Boolean>

    fun navigateBack()

    fun onFirstLinkClick()

    fun onSecondLinkClick()

}
