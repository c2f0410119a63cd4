package extensions

import android.app.Activity
import android.content.Intent
import app.blocker.FullScreenBlockerActivityArgs
import com.belriria.student.feature.full_screen_blocker.FullScreenBlockerActivity

/**
 * The forced update: the full-screen blocker shows the server's message and its one button.
 */
fun Activity.startUpdateVersionActivity(description: String, buttonText: String) {
    val args = FullScreenBlockerActivityArgs(message = description, primaryButtonLabel = buttonText)
    startActivity(Intent(this, FullScreenBlockerActivity::class.java).putExtras(args.toBundle()))
}
