package app.deeplink

import android.net.Uri
import com.belriria.student.feature.deeplink.model.DeeplinkAction
import com.belriria.student.model.user.AuthenticationProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONObject

/**
 * Turns the parameters a screen was opened with (Branch's session data, or the payload BaseActivity
 * builds from the intent) into the deeplink action they ask for, and keeps it until it is handled.
 */
class DeeplinkProcessor {
    private val mutableAction = MutableStateFlow<DeeplinkAction?>(null)

    /** Null until the first parameters have been processed. */
    val action: StateFlow<DeeplinkAction?> = mutableAction.asStateFlow()

    /** The link the screen was opened with (its VIEW intent's data), or null. */
    var link: Uri? = null

    /**
     * Branch's session data names the link's keys; where it names none (Branch's servers out of
     * reach answer only an error message), the link's own query parameters are read.
     */
    fun process(params: JSONObject?) {
        mutableAction.value = params?.toAction()?.takeUnless { it == DeeplinkAction.None }
            ?: link?.takeIf { it.isHierarchical }?.let { link -> JSONObject(link.queryParameterNames.associateWith { link.getQueryParameter(it) }).toAction() }
            ?: DeeplinkAction.None
    }

    fun consume() {
        mutableAction.value = DeeplinkAction.Consumed
    }

    /**
     * A DKT link carries the lesson and the assignment it belongs to; either may be missing.
     */
    private fun JSONObject.toAction(): DeeplinkAction {
        // A promotion (gift or discount) code link carries the code to redeem.
        val promotionCode = optString("promotion_code")
        if (promotionCode.isNotBlank()) return DeeplinkAction.PromotionCode(promotionCode)
        // A login link (public administration, Neptun) names the login and the e-mail address it is for.
        when (optString("login")) {
            AuthenticationProvider.PUBLIC_ADMINISTRATION.id -> return DeeplinkAction.PublicAdministrationLogin(optString("email"))
            AuthenticationProvider.NEPTUN.id -> return DeeplinkAction.NeptunLogin(optString("language_code").ifBlank { null }, optString("email"))
        }
        val lessonId = optString("lesson_id").toLongOrNull()
        val dktAssignmentId = optString("dkt_assignment_id").toLongOrNull()
        return if (lessonId != null || dktAssignmentId != null) {
            DeeplinkAction.DktRedirect(lessonId, dktAssignmentId)
        } else {
            DeeplinkAction.None
        }
    }
}
