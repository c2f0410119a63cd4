/*
 * Base activity: onCreate injects dependencies, creates a full-screen overlay loader, and collects
 * two view model streams. Network errors go to ErrorHandler and showError, and support-email
 * events go to EmailClient. Subclasses get link data through onBranchDataReceived: when isOnline()
 * is true it is a JSON built from intent extras, otherwise it comes from a Branch session started
 * in onStart or re-initialised in onNewIntent.
 */
package app.base

import analytics2.ErrorHandler
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.enableEdgeToEdge as enableEdgeToEdgeOf
import androidx.appcompat.app.AppCompatActivity
import com.belriria.student.network.error.showError
import di.InjectorProvider
import io.branch.referral.Branch
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow
import lifecycle.observers
import org.json.JSONObject
import overlay.OverlayPopup
import support.EmailClient
import ui.WindowStyle
import utils.isOnline
import viewmodel.ViewModelFactory

abstract class BaseActivity : AppCompatActivity() {
    /**
     * Open so subclasses can replace the default edge-to-edge setup; onCreate calls it before
     * super.onCreate.
     */
    open fun enableEdgeToEdge() {
        enableEdgeToEdgeOf()
    }

    abstract val viewModel: BaseView

    companion object {
        const val DEFAULT_VALUE = 0
    }

    private var fullScreenLoader: OverlayPopup? = null

    /**
     * Each true shows the loader and each false hides it; a StateFlow emits its current value
     * first, so the starting state is applied at once.
     */
    fun bindLoading(isLoading: StateFlow<Boolean>) {
        observers {
            isLoading.collect {
                if (it) {
                    showFullScreenLoader()
                } else {
                    hideFullScreenLoader()
                }
            }
        }
    }

    fun hideFullScreenLoader() {
        fullScreenLoader?.dismiss()
    }

    /**
     * Empty by default; it receives a JSON built from intent extras, Branch callback data, or null
     * when the Branch setup throws.
     */
    open fun onBranchDataReceived(data: JSONObject?) {
    }

    fun showFullScreenLoader() {
        // If showing the overlay fails, the exception goes to the view model instead of
        // propagating.
        try {
            fullScreenLoader?.show()
        } catch (e: Exception) {
            viewModel.handleException(e)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            WindowStyle.applyTo(window)
        }
        (this.application as? InjectorProvider)?.injector()?.inject(this)
        fullScreenLoader = OverlayPopup(this)
        observers {
            viewModel.networkErrors().collect { error ->
                navigator.handleError(error)
                this@BaseActivity.showError(error)
            }
        }
        observers {
            viewModel.baseActions().collect { uiAction ->
                when (uiAction) {
                    is UiEvent.OpenUserSupportEmail -> {
                        emailClient.openSupportEmail(
                            this@BaseActivity,
                            throwable = uiAction.throwable,
                            lessonId = uiAction.lessonId,
                            publicAdministrationAuthToken = uiAction.publicAdministrationAuthToken
                        )
                    }
                }
            }
        }

        if (isOnline()) {
            // In org.json, putting a null value removes the key, so any extra missing from the
            // intent is absent from the object.
            onBranchDataReceived(JSONObject().apply {
                put("openKey", "909")
                put(
                    "idp_id_token", intent.getStringExtra("idp_id_token")
                )
                put(
                    "dkt_assignment_id", intent.getStringExtra("dkt_assignment_id")
                )
                put(
                    "lesson_id", intent.getStringExtra("lesson_id")
                )
            })
        }
    }

    override fun onDestroy() {
        // Dismissed before super.onDestroy and cleared afterwards, so later calls to
        // hideFullScreenLoader do nothing.
        fullScreenLoader?.dismiss()
        super.onDestroy()
        fullScreenLoader = null
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var navigator: ErrorHandler

    @Inject
    lateinit var emailClient: EmailClient

    final override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (!isOnline()) {
            // Stored so that getIntent() in later calls, including onStart, returns this intent.
            setIntent(intent)
            intent.putExtra("branch_force_new_session", true)
            Branch.sessionBuilder(this).apply {
                withCallback(branchCallback)
                reInit()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        if (isOnline()) {
            return
        }
        intent.putExtra("branch_force_new_session", true)
        try {
            Branch.sessionBuilder(this).apply {
                withCallback(branchCallback)
                withData(intent.data)
                init()
            }
        } catch (e: Exception) {
            onBranchDataReceived(null)
        }
    }

    /**
     * Set when the object is constructed, so it already exists when onStart or onNewIntent hands
     * it to Branch.
     */
    private val branchCallback = Branch.BranchReferralInitListener { data, error ->
        onBranchDataReceived(data)
    }
}
