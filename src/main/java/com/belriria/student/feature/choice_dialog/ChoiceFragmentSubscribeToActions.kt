/*
 * Turns each DialogAction from the view model's actions flow into a side effect on the host
 * ChoiceFragment. These effects include posting a fragment result, popping the back stack, opening
 * system settings screens, clearing caches and restarting the app. The invoke operator suspends
 * for as long as the flow is collected, so it must be run from a coroutine tied to the fragment.
 * Each collected action gets a fresh handler that dispatches on the action's type.
 */
package com.belriria.student.feature.choice_dialog

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import extensions.ActivityExtensions
import kotlinx.coroutines.flow.collectLatest

class ChoiceFragmentSubscribeToActions(
    private val fragment: ChoiceFragment
) {
    suspend operator fun invoke() {
        fragment.viewModel.actions.collectLatest {
            ChoiceFragmentActionHandler(fragment).handle(it)
        }
    }

    private class ChoiceFragmentActionHandler(private val fragment: ChoiceFragment) {
        fun handle(action: DialogAction) = when (action) {
            is DialogAction.SendResultAndDismiss -> {
                val key = "CHOICE_REQUEST_KEY"
                val result = bundleOf("CHOICE" to action.choice)
                // Any listener registered on the parent fragment manager under this request key
                // gets the choice under the "CHOICE" bundle key.
                fragment.parentFragmentManager.setFragmentResult(key, result)
                fragment.findNavController().popBackStack()
            }
            is DialogAction.SendResult -> {
                val key = "CHOICE_REQUEST_KEY"
                val result = bundleOf("CHOICE" to action.choice)
                // Same result as SendResultAndDismiss, but the dialog stays on screen.
                fragment.parentFragmentManager.setFragmentResult(key, result)
            }
            is DialogAction.Dismiss -> {
                fragment.findNavController().popBackStack()
            }
            is DialogAction.Logout -> {
                val activity = fragment.requireActivity()
                // Logout only hands the activity to the view model here and does not pop the
                // dialog.
                fragment.viewModel.bindActivity(activity)
            }
            is DialogAction.RestartApplication -> {
                ActivityExtensions.restartApplication(fragment.requireActivity())
            }
            is DialogAction.ClearCacheAndDismiss -> {
                fragment.requireContext().cacheDir.deleteRecursively()
                // externalCacheDir is null when external storage is unavailable, and the safe call
                // then skips it.
                fragment.requireContext().externalCacheDir?.deleteRecursively()
                fragment.findNavController().popBackStack()
            }
            is DialogAction.DownloadMissingSrServiceAndDismiss -> {
                val activity = fragment.requireActivity()
                // opaquePart yields a URI such as "package:<name>", which is the form the app
                // details settings screen expects.
                val uri = Uri.Builder()
                    .scheme("package")
                    .opaquePart(action.srServicePackageName)
                    .build()
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)
                    .addCategory(Intent.CATEGORY_DEFAULT)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // If no activity can handle the intent, nothing is started, but the dialog is
                // still dismissed.
                if (intent.resolveActivity(activity.packageManager) != null) {
                    activity.startActivity(intent)
                }
                fragment.findNavController().popBackStack()
            }
            is DialogAction.NavigateToWebView -> {
                ActivityExtensions.openWebView(fragment.requireActivity(), action.url, null)
            }
            is DialogAction.NavigateToGoogleSettingsAndDismiss -> {
                try {
                    val activity = fragment.requireActivity()
                    ActivityExtensions.openGoogleSettings(activity, action.srServicePackageName)
                } catch (e: Exception) {
                    // Any failure to open the settings is passed to the view model rather than
                    // crashing, and the dialog is popped either way.
                    fragment.viewModel.handleException(e)
                }
                fragment.findNavController().popBackStack()
            }
            DialogAction.NavigateToAppNotificationSettings -> {
                val activity = fragment.requireActivity()
                // API 26 (O) and above open the app's notification settings by package extra,
                // while older versions fall back to the app details screen with a package URI.
                val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                        putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
                    }
                } else {
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        data = Uri.fromParts("package", activity.packageName, null)
                    }
                }

                activity.startActivity(intent)
            }
        }
    }
}
