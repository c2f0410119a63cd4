/*
 * Composes and opens a support email. On the activity's lifecycle scope it takes the current user
 * once from UserRepository and picks the support address for that user, or the B2C address when
 * there is none. It then builds a plain-text body of identifying lines and offers a mailto intent
 * through a system chooser.
 */
package support

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.belriria.student.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import user.repository.UserRepository

/**
 * Writes to the support address that serves the signed-in user (B2C, DKT, organisation, ...),
 * with what support needs to find the user and the problem: user id, app version, device, the
 * error and the lesson.
 */
class SupportEmailClient(
    private val userRepository: UserRepository,
    private val appVersionName: String,
) : EmailClient {

    /**
     * The activity must be a ComponentActivity, or the cast throws ClassCastException before
     * anything is launched.
     */
    override fun openSupportEmail(
        activity: Activity,
        throwable: Throwable?,
        lessonId: Long?,
        publicAdministrationAuthToken: String?
    ) {
        (activity as ComponentActivity).lifecycleScope.launch {
            // Only the first emission is used, so the mail reflects the user at the moment of the
            // call; a null user keeps the B2C address and drops the User line.
            val user = userRepository.getLearningResults(100L).first()
            val address = activity.getString(
                user?.getUserSupportEmailRes(lessonId, publicAdministrationAuthToken) ?: R.string.support_email_b2c
            )
            // listOfNotNull drops absent lines; with no lesson and no throwable, the body holds
            // just the user, app and device lines, followed by a blank line.
            val body = listOfNotNull(
                user?.let { "User: ${it.id}" },
                "App: $appVersionName",
                "Device: ${Build.MANUFACTURER} ${Build.MODEL}, Android ${Build.VERSION.RELEASE}",
                lessonId?.let { "Lesson: $it" },
                throwable?.let { "Error: ${it.message ?: it.javaClass.simpleName}" },
            ).joinToString("\n", postfix = "\n\n")
            // ACTION_SENDTO with a bare mailto: URI limits the targets to mail apps, while the
            // address travels in EXTRA_EMAIL as a one-element array.
            val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                .putExtra(Intent.EXTRA_EMAIL, arrayOf(address))
                .putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.support_email_subject))
                .putExtra(Intent.EXTRA_TEXT, body)
            activity.startActivity(Intent.createChooser(intent, null))
        }
    }
}
