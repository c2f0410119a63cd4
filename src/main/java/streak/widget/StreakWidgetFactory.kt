/*
 * Builds the RemoteViews for a streak home-screen widget from a StreakType, a streak count and a
 * layout resource. The type supplies every drawable, string and colour, and the inactive type also
 * changes which views are visible. Tapping the date background opens the app through its launcher
 * intent, or through onboarding when there is none.
 */
package streak.widget

import androidx.core.content.ContextCompat
import app.streak.widget.StreakType
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import com.belriria.student.R
import com.belriria.student.feature.onboarding.OnboardingActivity

object StreakWidgetFactory {
    fun createStreakWidget(
        context: Context,
        type: StreakType,
        streak: Int,
        layout: Int
    ): RemoteViews {
        // The layout must contain every view id set below, because these calls are replayed on the
        // inflated layout.
        val views = RemoteViews(context.packageName, layout)
        // The background is set through a method call by name, because RemoteViews has no direct
        // background setter.
        views.setInt(R.id.wDateBackground, "setBackgroundResource", type.bgDrawableRes)
        views.setImageViewResource(R.id.wMask, type.maskDrawableRes)

        views.setImageViewResource(R.id.wProfessor, type.professorDrawableRes)
        views.setImageViewResource(R.id.wFlame, type.flameDrawableRes)
        // A streak of 0, 1 or any negative value uses the singular string: 1 gives day_streak and
        // 5 gives days_streak. The count is passed as the format argument either way.
        views.setTextViewText(
            R.id.wDaysStreak,
            context.getString(if (streak <= 1) R.string.day_streak else R.string.days_streak, streak)
        )
        views.setTextViewText(R.id.wDescription, context.getString(type.descriptionStringRes))
        views.setTextColor(R.id.wDescription, ContextCompat.getColor(context, type.descriptionColorRes))

        // Both branches set every toggled view, so the result does not depend on the layout's
        // default visibility.
        if (type == StreakType.INACTIVE_STREAK) {
            // The inactive text reuses the type's description string.
            views.setTextViewText(R.id.wInactiveDescription, context.getString(type.descriptionStringRes))
            views.setViewVisibility(R.id.wInactiveDescription, View.VISIBLE)
            views.setViewVisibility(R.id.wProfessorTip, View.VISIBLE)
            views.setViewVisibility(R.id.wDaysStreak, View.GONE)
            views.setViewVisibility(R.id.wDescription, View.GONE)
            views.setViewVisibility(R.id.wMask, View.GONE)
        } else {
            views.setViewVisibility(R.id.wInactiveDescription, View.GONE)
            views.setViewVisibility(R.id.wProfessorTip, View.GONE)
            views.setViewVisibility(R.id.wMask, View.VISIBLE)
            views.setViewVisibility(R.id.wDaysStreak, View.VISIBLE)
            views.setViewVisibility(R.id.wDescription, View.VISIBLE)
        }


        // getLaunchIntentForPackage returns null when the package has no launcher entry. In that
        // case onboarding is opened in a new task.
        var launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        if (launchIntent == null) {
            launchIntent = Intent(context, OnboardingActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
        }}

        // Request code 0 with FLAG_UPDATE_CURRENT makes every widget built here share one
        // PendingIntent whose intent is replaced. FLAG_IMMUTABLE keeps the sender from filling in
        // the intent.
        val pendingIntent = PendingIntent.getActivity(
            context,
            0,
            launchIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // Only the date background is clickable.
        views.setOnClickPendingIntent(R.id.wDateBackground, pendingIntent)
        return views
    }
}
