package extensions

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import app.billing.shop.ShopActivityArgs
import app.lesson4.LessonActivityArgs
import com.belriria.student.feature.dashboard.learning.lesson.LessonActivity
import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonArguments
import com.belriria.student.feature.billing.parent.ShopActivity
import com.belriria.student.feature.billing.parent.ShopActivityMode
import com.belriria.student.feature.billing.parent.ShopActivityStartDestination
import androidx.fragment.app.FragmentActivity
import com.belriria.student.R
import com.belriria.student.feature.onboarding.StartupAction
import com.belriria.student.feature.onboarding.OnboardingActivityArgs
import com.belriria.student.feature.deeplink.model.DeeplinkAction
import com.belriria.student.feature.dashboard.DashboardActivity
import app.dashboard.DashboardActivityArgs
import app.classroom.presentation.ClassroomActivityArgs
import com.belriria.student.feature.classroom.parent.ClassroomActivity
import com.belriria.student.model.classroom.ClassroomClass
import android.os.Bundle
import app.veltarex.VeltaRexActivityArgs
import com.belriria.student.feature.institutional_user.VeltaRexActivity
import com.belriria.student.feature.institutional_user.VeltaRexActivityMode

/**
 * Screen launches shared by many screens, one function per launch.
 */
object ActivityExtensions {

    /**
     * The API is down for maintenance: the full-screen blocker takes over until the user retries.
     */
    @JvmStatic
    fun showServiceUnavailable(activity: FragmentActivity) {
        activity.startUpdateVersionActivity(
            description = activity.getString(R.string.service_unavailable_message),
            buttonText = activity.getString(R.string.button_try_again),
        )
    }

    /**
     * The server no longer knows this session: start the app again from its launcher, in a new
     * task.
     */
    @JvmStatic
    fun handleUnknownApiError(activity: FragmentActivity) {
        val intent = activity.packageManager.getLaunchIntentForPackage(activity.packageName) ?: return
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)
        activity.finishAffinity()
    }

    /**
     * This app's page in Google Play: the market app when there is one, else the web page.
     */
    @JvmStatic
    fun openPlayStorePage(activity: Activity) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${activity.packageName}")))
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${activity.packageName}")))
        }
    }

    /**
     * The shop, opened at the given first screen; from the onboarding or the dashboard (mode).
     * With a result launcher the caller hears when the shop closes.
     */
    @JvmStatic
    @JvmOverloads
    fun openShop(
        activity: Activity,
        startDestination: ShopActivityStartDestination = ShopActivityStartDestination.Shop,
        mode: ShopActivityMode = ShopActivityMode.DASHBOARD,
        resultLauncher: ActivityResultLauncher<Intent>? = null,
    ) {
        val intent = Intent(activity, ShopActivity::class.java)
            .putExtras(ShopActivityArgs(mode, startDestination).toBundle())
        if (resultLauncher != null) {
            resultLauncher.launch(intent)
        } else {
            activity.startActivity(intent)
        }
    }

    /**
     * Opens url. The app's own web-view screen is not in this tree, so the link goes to the
     * browser; title is for that screen's toolbar.
     */
    @JvmStatic
    fun openWebView(activity: FragmentActivity, url: String, title: String?) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /**
     * The dashboard, in place of the calling screen, with what it should do once it opens.
     */
    @JvmStatic
    fun openDashboard(activity: Activity, startupAction: StartupAction?) {
        activity.startActivity(
            Intent(activity, DashboardActivity::class.java).putExtras(DashboardActivityArgs(startupAction).toBundle())
        )
        activity.finish()
    }

    /**
     * A lesson, opened in the lesson screen with the given arguments. With a result launcher the
     * caller hears how it ended (the placement test's recommended level).
     */
    @JvmStatic
    @JvmOverloads
    fun startLesson(activity: Activity, lessonArguments: LessonArguments, resultLauncher: ActivityResultLauncher<Intent>? = null) {
        val intent = Intent(activity, LessonActivity::class.java).putExtras(LessonActivityArgs(lessonArguments).toBundle())
        if (resultLauncher != null) {
            resultLauncher.launch(intent)
        } else {
            activity.startActivity(intent)
        }
    }

    /**
     * The app starts again from its launcher in a new task, as after logging out.
     */
    @JvmStatic
    @JvmOverloads
    fun restartApplication(activity: Activity, dktRedirect: DeeplinkAction.DktRedirect? = null) {
        val intent = activity.packageManager.getLaunchIntentForPackage(activity.packageName) ?: return
        // A DKT link the new account is to open goes to the launcher again.
        if (dktRedirect != null) intent.putExtras(OnboardingActivityArgs(dktRedirect).toBundle())
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)
        activity.finishAffinity()
    }

    /**
     * The system page of the speech service's app, where its permissions (the microphone) are
     * granted.
     */
    @JvmStatic
    fun openGoogleSettings(activity: Activity, packageName: String) {
        activity.startActivity(
            Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
        )
    }

    /** The lesson screen's intent for the given arguments (for a back stack built by the caller). */
    @JvmStatic
    fun getLessonActivityIntent(activity: Activity, lessonArguments: LessonArguments): Intent =
        Intent(activity, LessonActivity::class.java).putExtras(LessonActivityArgs(lessonArguments).toBundle())

    /** The intent of one class's screen (ClassroomActivity). */
    @JvmStatic
    fun getClassroomedDetailsActivityIntent(activity: Activity, classroomClass: ClassroomClass): Intent =
        Intent(activity, ClassroomActivity::class.java).putExtras(ClassroomActivityArgs(classroomClass).toBundle())
    /**
     * A blocker over the institutional user's account (the DKT off-boarding), in place of the
     * calling screen; options are the start's ActivityOptions, or null.
     */
    @JvmStatic
    fun startDashboardBlockerActivity(activity: Activity, options: Bundle?, mode: VeltaRexActivityMode) {
        activity.startActivity(Intent(activity, VeltaRexActivity::class.java).putExtras(VeltaRexActivityArgs(mode).toBundle()), options)
        activity.finish()
    }
}
