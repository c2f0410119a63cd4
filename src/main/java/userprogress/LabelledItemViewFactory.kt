package userprogress

import app.userprogress.LabelledItemModel
import com.belriria.student.R

/** Every skill of the progress summary is a chip (item_skill). */
class LabelledItemViewFactory : (LabelledItemModel) -> Int {
    override fun invoke(item: LabelledItemModel): Int = R.layout.item_skill
}
