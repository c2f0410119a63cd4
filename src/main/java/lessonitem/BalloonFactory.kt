package lessonitem

import android.content.Context
import com.belriria.student.R
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.Balloon

/** Tooltips of the lesson's item container. */
object BalloonFactory {

    /** The hint over the validation sheet that it can be dragged up; it goes on a touch outside. */
    fun createBottomSheetDraggingTooltip(context: Context): Balloon =
        Balloon.Builder(context)
            .setText(context.getString(R.string.validation_sheet_dragging_tooltip))
            .setArrowOrientation(ArrowOrientation.BOTTOM)
            .setTextColorResource(R.color.button_primary_text)
            .setBackgroundColorResource(R.color.leave_review_accent_blue)
            .setCornerRadius(8f)
            .setPadding(8)
            .setDismissWhenTouchOutside(true)
            .build()
}
