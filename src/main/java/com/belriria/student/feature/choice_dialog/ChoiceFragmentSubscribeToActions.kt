package com.belriria.student.feature.choice_dialog

import activities.openWebView
import activities.restartApplication
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import bundles.bundleOf
import files.deleteRecursive
import fragments.navigation
import kotlinx.coroutines.flow.collectLatest
import services.openGoogleSettings

class ChoiceFragmentSubscribeToActions(
    private val fragment: ChoiceFragment
) {
    suspend operator fun invoke() {
        // handle() never suspends, so collectLatest cannot cut an action short; each action runs
        // to completion before the next is taken.
        fragment.viewModel.actions.collectLatest {
            ChoiceFragmentActionHandler(fragment).handle(it)
        }
    }

    private class ChoiceFragmentActionHandler(private val fragment: ChoiceFragment) {
        fun handle(action: DialogAction) = when (action) {
            is DialogAction.SendResultAndDismiss -> {
                val key = "CHOICE_REQUEST_KEY"
                val result = bundleOf("CHOICE" to action.choice)
                // Listeners must register on the parent fragment manager under this same key. The
                // result is set before popping so it is delivered when the dialog closes.
                fragment.parentFragmentManager.setFragmentResult(key, result)
                fragment.navigation.popBackStack()
            }
            is DialogAction.SendResult -> {
                // Unlike SendResultAndDismiss, the dialog stays open after delivering the choice.
                val key = "CHOICE_REQUEST_KEY"
                val result = bundleOf("CHOICE" to action.choice)
                fragment.parentFragmentManager.setFragmentResult(key, result)
            }
            is DialogAction.Dismiss -> {
                fragment.navigation.popBackStack()
            }
            is DialogAction.Logout -> {
                val activity = fragment.requireActivity()
                fragment.viewModel.logout(activity)
            }
            is DialogAction.RestartApplication -> {
                fragment.requireActivity().restartApplication()
            }
            is DialogAction.ClearCacheAndDismiss -> {
                fragment.requireContext().cacheDir.deleteRecursive()
                // externalCacheDir is null when external storage is unavailable, and then only the
                // internal cache is cleared.
                fragment.requireContext().externalCacheDir?.deleteRecursive()
                fragment.navigation.popBackStack()
            }
            is DialogAction.DownloadMissingSrServiceAndDismiss -> {
                val activity = fragment.requireActivity()
                // The opaque part builds a "package:<name>" URI, which is the form the app details
                // screen takes.
                val uri = Uri.Builder()
                    .scheme("package")
                    .opaquePart(action.srServicePackageName)
                    .build()
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)
                    .addCategory(Intent.CATEGORY_DEFAULT)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // Without a matching activity, startActivity would throw
                // ActivityNotFoundException. The dialog is dismissed either way.
                if (intent.resolveActivity(activity.packageManager) != null) {
                    activity.startActivity(intent)
                }
                fragment.navigation.popBackStack()
            }
            is DialogAction.NavigateToWebView -> {
                fragment.requireActivity().openWebView(action.url, null)
            }
            is DialogAction.NavigateToGoogleSettingsAndDismiss -> {
                try {
                    val activity = fragment.requireActivity()
                    activity.openGoogleSettings(action.srServicePackageName)
                } catch (e: Exception) {
                    fragment.viewModel.onError(e)
                }
                fragment.navigation.popBackStack()
            }
            DialogAction.NavigateToAppNotificationSettings -> {
                val activity = fragment.requireActivity()
                // ACTION_APP_NOTIFICATION_SETTINGS exists only from API 26. Older devices get the
                // app details screen instead.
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
