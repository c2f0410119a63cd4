/*
 * Binds a lesson-group card from a ListItem.LessonGroupItem: title and subtitle text, optional
 * left and right pictures, a row of progress dots and a colour theme for the border, card and
 * texts. A loading flag is passed to an included shimmer binding. setVariable and invalidateAll
 * record dirty bits and request a rebind, and executeBindings takes the bits under the lock, reads
 * the item and writes every view. The dots are views created in code inside the progress
 * LinearLayout and are kept while the lesson count stays the same. The border and card are looked
 * up by id from the root on each pass.
 */
package app.databinding

import android.content.res.ColorStateList
import android.graphics.Color
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.LifecycleOwner
import shimmer.ShimmerDrawable
import app.lesson3.ColorTheme
import app.level.model.LessonImage
import app.lesson3.ListItem
import com.belriria.student.BR
import com.belriria.student.R

class LessonGroupBinding private constructor(
  bindingComponent: DataBindingComponent?,
  root: View,
  bindings: Array<Any?>
) : LessonGroupBaseBinding(
  bindingComponent,
  root,
  bindings[4] as ImageView,
  bindings[5] as ImageView,
  bindings[3] as LinearLayout,
  bindings[6] as LessonGroupItemBinding,
  bindings[1] as TextView,
  bindings[2] as AppCompatTextView
) {
  /**
   * Pending-work bits: 0x01 means the included shimmer binding changed, 0x02 means the item was
   * set, and 0x04 means a full refresh. The starting value of -1L sets them all.
   */
  private var mDirtyFlags: Long = -1L

  private val mboundView0: ConstraintLayout

  /**
   * The nine slots are: 0 root, 1 and 2 the text views, 3 the progress row, 4 and 5 the images, 6
   * the included shimmer binding, 7 the border and 8 the card.
   */
  constructor(bindingComponent: DataBindingComponent?, root: View) :
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds)) {
  }

  init {
    lefImage.setTag(null)
    rightImage.setTag(null)
    progress.setTag(null)
    this.mboundView0 = bindings[0] as ConstraintLayout
    mboundView0.setTag(null)
    setContainedBinding(fieldItem)
    subtitle.setTag(null)
    title.setTag(null)
    setRootTag(root)
    invalidateAll()
  }

  override fun hasPendingBindings(): Boolean {
    // Pending while this binding has dirty bits or the included shimmer binding has work of its
    // own.
    synchronized(this) { if (mDirtyFlags != 0L) return true }
    if (fieldItem.hasPendingBindings()) return true
    return false
  }

  override fun invalidateAll() {
    synchronized(this) {
      // This assignment drops any other bits, so a full refresh stands alone in the 0x06 mask used
      // by executeBindings.
      mDirtyFlags = 0x04
    }
    fieldItem.invalidateAll()
    requestRebind()
  }

  /**
   * Only field 0, the included shimmer binding, is watched; a BR._all report marks 0x01 and asks
   * for a rebind.
   */
  override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
    when (localFieldId) {
      0 -> {
        `object` as LessonGroupItemBinding?
        when (fieldId) {
          BR._all -> {
            synchronized(this) {
              mDirtyFlags = mDirtyFlags or 0x01
            }
            return true
          }
        }
      }
    }
    return false
  }

  /**
   * Any variableId other than BR.item returns false without touching state.
   */
  override fun setVariable(variableId: Int, variable: Any?): Boolean {
    // Accepts only a ListItem.LessonGroupItem or null for the item id; any other type throws ClassCastException.
    if (BR.item != variableId) return false
    this.lessonGroup = variable as ListItem.LessonGroupItem?
    synchronized(this) {
      mDirtyFlags = mDirtyFlags or 0x02
    }
    notifyPropertyChanged(36)
    requestRebind()
    return true
  }

  override fun executeBindings() {
    var dirtyFlags: Long = 0
    synchronized(this) {
      dirtyFlags = mDirtyFlags
      mDirtyFlags = 0
    }
    // These defaults apply when the item is null: the lesson count of 0 removes every dot, both
    // pictures are hidden, the texts are cleared and loading is false.
    var androidxDatabindingViewDataBindingSafeUnboxLessonGroupCompletedLessonCount = 0
    var lessonGroupRightImage: LessonImage? = null
    var lessonGroupColorScheme: ColorTheme? = null
    var androidxDatabindingViewDataBindingSafeUnboxLessonGroupLoading = false
    var lessonGroupTitle: String? = null
    var lessonGroupSubTitle: String? = null
    var androidxDatabindingViewDataBindingSafeUnboxLessonGroupLessonCount = 0
    var lessonGroupLeftImage: LessonImage? = null
    val lessonGroup = lessonGroup
    // Mask 0x06 covers a new item or a full refresh; a change reported only by the included
    // binding skips all view writes.
    if (dirtyFlags and 0x06 != 0L) {
      if (lessonGroup != null) {
        androidxDatabindingViewDataBindingSafeUnboxLessonGroupCompletedLessonCount =
          lessonGroup.completedLessonCount
        // read lessonGroup.rightImage
        lessonGroupRightImage = lessonGroup.rightImage
        // read lessonGroup.colorScheme
        lessonGroupColorScheme = lessonGroup.colorScheme
        androidxDatabindingViewDataBindingSafeUnboxLessonGroupLoading =
          lessonGroup.isLoading
        // read lessonGroup.title
        lessonGroupTitle = lessonGroup.title
        // read lessonGroup.subTitle
        lessonGroupSubTitle = lessonGroup.subTitle
        androidxDatabindingViewDataBindingSafeUnboxLessonGroupLessonCount =
          lessonGroup.lessonCount
        // read lessonGroup.leftImage
        lessonGroupLeftImage = lessonGroup.leftImage
      }
    }
    if (dirtyFlags and 0x06 != 0L) {
      // A missing picture is set to GONE, so the layout closes its gap; a present one is shown and
      // gets its resource.
      lefImage.setVisibility(if (lessonGroupLeftImage != null) View.VISIBLE else View.GONE)
      if (lessonGroupLeftImage != null) lefImage.setImageResource(lessonGroupLeftImage.resId)
      rightImage.setVisibility(if (lessonGroupRightImage != null) View.VISIBLE else View.GONE)
      if (lessonGroupRightImage != null) rightImage.setImageResource(lessonGroupRightImage.resId)
      // progress

      val viewProgress = progress
      // Without a colour scheme (or group) the dots get no tint and the colours are left as they are.
      val collectedDrawableColors = if (lessonGroupColorScheme == null) null else ColorStateList.valueOf(
        ContextCompat.getColor(
          viewProgress.context, lessonGroupColorScheme.indicatorColor
        )
      )

      // 1) rebuild the dots when their number changed
      if (viewProgress.childCount != androidxDatabindingViewDataBindingSafeUnboxLessonGroupLessonCount) {
        // The dots are rebuilt only when childCount differs from lessonCount. For example, going
        // from 5 to 3 lessons removes all 5 dots and adds 3, while a rebind with the same count
        // keeps the existing dots and only updates tint and alpha.
        viewProgress.removeAllViews()
        val count = androidxDatabindingViewDataBindingSafeUnboxLessonGroupLessonCount
        val marginInDp = 2F
        val sizeInDp = 8F
        if (count > 0) {
          // Size and margin are given in dp and scaled by screen density, then truncated. At
          // density 2.0 each dot is 16 px with 4 px on both sides, so it takes 24 px of the row.
          val scale = viewProgress.resources.displayMetrics.density
          val size = (sizeInDp * scale).toInt()
          val margin = (marginInDp * scale).toInt()

          for (i in 0 until count) {
            val view = View(viewProgress.context)
            view.layoutParams = LinearLayout.LayoutParams(size, size).apply {
                this.setMargins(margin, 0, margin, 0)
            }
            view.setBackground(ContextCompat.getDrawable(view.context, R.drawable.selector_dot))
            viewProgress.addView(view)
          }
        }
      }
      // 2) tint each child and dim the ones not yet completed
      val childCount = viewProgress.childCount
      // Dots before this index are fully opaque, and the rest are drawn at 0.2 alpha. With 5 dots
      // and 2 completed, dots 0 and 1 are solid and dots 2 to 4 are dimmed. A completed count at
      // or above the dot count leaves all dots solid.
      val passedSteps =
        androidxDatabindingViewDataBindingSafeUnboxLessonGroupCompletedLessonCount
      for (i in 0 until childCount) {
        var view = viewProgress.getChildAt(i)
        // A null list, used when there is no scheme, removes any tint left from an earlier
        // binding.
        ViewCompat.setBackgroundTintList(
          view, collectedDrawableColors
        )
        view.alpha = if (i < passedSteps) 1F else 0.2F
      }
      // binding root
      val root: View = this.mboundView0
      // This whole colour block runs only when a scheme is set. Without one, the border, card and
      // text colours keep whatever the views held before.
      if (lessonGroupColorScheme != null) {

      // The !! throws if the root has no border view; the lookup is repeated on every pass.
      root.findViewById<CardView>(R.id.border)!!.setCardBackgroundColor(
        ContextCompat.getColor(
          root.context,
          lessonGroupColorScheme.borderColor
        )
      )
      val card =
        root.findViewById<CardView>(R.id.card)!!

      // The card's first child is used as the content layout. If it is not a ConstraintLayout, the
      // safe calls below skip setting its background.
      val contentLayout = card
        .getChildAt(0)
        .let { it as? ConstraintLayout }
      // For GOLD, the card is made transparent so that the ShimmerDrawable on the content layout
      // shows through. That drawable is built from a stroke colour and two shimmer colours. Other
      // themes set a solid card colour and clear the content background, which removes a shimmer
      // left from an earlier GOLD binding.
      if (lessonGroupColorScheme === ColorTheme.GOLD) {
          card.setCardBackgroundColor( Color.TRANSPARENT)
          contentLayout?.background = ShimmerDrawable(
            ContextCompat.getColor(
              root.context,
              R.color.gold_shimmer_stroke
            ), ContextCompat.getColor(root.context, R.color.gold_shimmer_0), ContextCompat.getColor(root.context, R.color.gold_shimmer_1)
          )

      } else {
          card.setCardBackgroundColor(
            ContextCompat.getColor(
              root.context, lessonGroupColorScheme.cardColor
            )
          )
          contentLayout?.background = null
      }
      root.findViewById<TextView>(R.id.subtitle)!!.setTextColor(
        ContextCompat.getColor(
          root.context,
          lessonGroupColorScheme.subtitleColor
        )
      )
      root.findViewById<TextView>(R.id.title)!!.setTextColor(
        ContextCompat.getColor(
          root.context,
          lessonGroupColorScheme.titleColor
        )
      )
      }

      // The loading flag goes to the included binding, which applies it in the executeBindingsOn
      // call at the end of this pass.
      fieldItem.setLessonGroup(androidxDatabindingViewDataBindingSafeUnboxLessonGroupLoading)
      TextViewBindingAdapter.setText(subtitle, lessonGroupSubTitle)
      TextViewBindingAdapter.setText(title, lessonGroupTitle)
    }
    executeBindingsOn(fieldItem)
  }

  override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
    super.setLifecycleOwner(lifecycleOwner)
    fieldItem.setLifecycleOwner(lifecycleOwner)
  }

  companion object {
    /**
     * Slot 0, the root, includes item_lesson_group_shimmer into slot 6. The border and card ids
     * are given slots 7 and 8 so that mapBindings records them.
     */
    private val sIncludes = ViewDataBinding.IncludedLayouts(9)

    private val sViewsWithIds: SparseIntArray

    init {
      sIncludes.setIncludes(
        0,
        arrayOf("item_lesson_group_shimmer"),
        intArrayOf(6),
        intArrayOf(R.layout.item_lesson_group_shimmer)
      )
      sViewsWithIds = SparseIntArray()
      sViewsWithIds.put(R.id.border, 7)
      sViewsWithIds.put(R.id.card, 8)
    }
  }
}
