/*
 * Binds a streak-sharing view model to a streak picture, a count text with enlarged digits, a
 * round language icon and an included loading button. The view model and two StateFlows read from
 * it each own a dirty bit. executeBindings clears the bits, uses masks to redo only the views that
 * depend on what changed, and registers the flows so later emissions come back through
 * onFieldChange. One reusable click handler forwards button clicks to the view model's
 * captureAndShare. Lifecycle owner, invalidation and pending checks pass on to the included
 * button, whose own pass runs last.
 */
package app.databinding

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import androidx.annotation.Nullable
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import androidx.lifecycle.LifecycleOwner
import button.ButtonStyle
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.toBitmap
import com.belriria.student.feature.dashboard.learning.lesson.streak.model.EarnedStreak
import kotlinx.coroutines.flow.StateFlow
import streak.share.ShareStreakView

class StreakRewardBinding private constructor(
  bindingComponent: DataBindingComponent?,
  root: View,
  loadingButton: LoadingButtonBinding,
  membersRoot: ConstraintLayout,
  streakGuildline: View,
  streakImage: ImageView,
  rewardIcon: ImageView,
  streakText: AppCompatTextView,
  boundView0: ConstraintLayout
) : StreakRewardBindingBase(bindingComponent, root, membersRoot, streakGuildline, streakImage,
    rewardIcon, loadingButton, streakText) {

  /**
   * mapBindings fills nine slots: slot 4 is the included button from sIncludes, and slots 5 and 6
   * are views found through sViewsWithIds. The base constructor receives these views in a
   * different order from the one this constructor declares.
   */
  private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : this(
    bindingComponent,
    root,
    bindings[4] as LoadingButtonBinding,
    bindings[6] as ConstraintLayout,
    bindings[5] as View,
    bindings[1] as ImageView,
    bindings[3] as ImageView,
    bindings[2] as AppCompatTextView,
    bindings[0] as ConstraintLayout
  )

  constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root,
      ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds))

  /**
   * Bits: 0x1 is a change in the included button, 0x2 the currentStreak flow, 0x4 the
   * targetLanguageIconRes flow, 0x8 setViewModel and 0x10 invalidateAll.
   */
  private var mDirtyFlags: Long = -1L


  private val mboundView0: ConstraintLayout


  @Nullable
  private var viewModel: ShareStreakView? = null

  private var shareClickHandler: ShareClickHandler? = null

  init {
    this.streakImage.setTag(null)
    this.rewardIcon.setTag(null)
    this.mboundView0 = boundView0.apply {
      setTag(null)
    }

    setContainedBinding(this.loadingButton)

    this.streakText.setTag(null)

    setRootTag(root)
    invalidateAll()
  }

  override fun invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x10L
    }
    loadingButton.invalidateAll()
    requestRebind()
  }

  override fun hasPendingBindings(): Boolean {
    synchronized(this) {
      if (mDirtyFlags != 0L) {
        return true
      }
    }
    if (loadingButton.hasPendingBindings()) {
      return true
    }
    return false
  }

  override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
    super.setLifecycleOwner(lifecycleOwner)
    loadingButton.setLifecycleOwner(lifecycleOwner)
  }

  /**
   * Ids 1 and 2 match the ids the two flows are registered under in executeBindings, and id 0 is
   * handled as the included button. Each handler sets its bit only for field id 0 and returns
   * false for any other field id.
   */
  override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
    when (localFieldId) {
      0 -> {
        `object` as LoadingButtonBinding?
        return onStreakChanged(fieldId)
      }
      1 -> {
        `object` as StateFlow<*>?
        return onCountChanged(fieldId)
      }
      2 -> {
        return onLangIconChanged(`object` as StateFlow<*>?, fieldId)
      }
    }
    return false
  }

  fun onStreakChanged(fieldId: Int): Boolean {
    when (fieldId) {
      0 -> {
        synchronized(this) {
          mDirtyFlags = mDirtyFlags or 0x1L
        }
        return true
      }
    }
    return false
  }

  fun onCountChanged(fieldId: Int): Boolean {
    when (fieldId) {
      0 -> {
        synchronized(this) {
          mDirtyFlags = mDirtyFlags or 0x2L
        }
        return true
      }
    }
    return false
  }

  private fun onLangIconChanged(langIcon: StateFlow<*>?, fieldId: Int): Boolean {
    when (fieldId) {
      0 -> {
        synchronized(this) {
          mDirtyFlags = mDirtyFlags or 0x4L
        }
        return true
      }
    }
    return false
  }

  override fun setVariable(variableId: Int, @Nullable variable: Any?): Boolean  {
    return false
  }

  override fun setViewModel(@Nullable streakrewardviewmodel: ShareStreakView?) {
    this.viewModel = streakrewardviewmodel
    synchronized(this) {
      mDirtyFlags = mDirtyFlags or 0x8L
    }
    notifyPropertyChanged(74)
    super.requestRebind()
  }

  override fun executeBindings() {
    var earnedstreakStreak: EarnedStreak? = null
    var langIcon: Int? = null
    var share: ShareClickHandler? = null
    var earnedstreakStreakIsNull: Boolean = false
    var dirtyFlags = 0L
      synchronized(this) {
        dirtyFlags = mDirtyFlags
        mDirtyFlags = 0
      }
    val streakrewardviewmodelCurrentStreak = viewModel
    // Mask 0x1e covers every bit except the button's own. The inner 0x18 test rebuilds the click
    // target only when the view model changed or everything was invalidated, and it leaves share
    // null when no view model is set.
    if ((dirtyFlags and 0x1eL) != 0L) {



      if (((dirtyFlags and 0x18L) != 0L) && (streakrewardviewmodelCurrentStreak != null)) {
        // reuse one click handler for viewModel::captureAndShare
        val streakRewardViewModel = shareClickHandler
        // The handler is created once per binding and then reused, so each rebind only swaps the
        // view model it points to.
        val streakRewardViewModel1 = if (streakRewardViewModel == null) {
          val value = ShareClickHandler()
          shareClickHandler = value
          value
        } else {
          streakRewardViewModel
        }
        share = streakRewardViewModel1.setValue(streakrewardviewmodelCurrentStreak)
      }
    }
    if ((dirtyFlags and 0x1aL) != 0L) {



        // read viewModel.currentStreak
        val streakrewardviewmodelCurrentStreakValueStreak = streakrewardviewmodelCurrentStreak?.currentStreak
        // Registering under id 1 drops any flow watched earlier under that id and follows the new
        // one, so changing the view model moves observation to its flow; a null flow only clears
        // the registration.
        ViewDataBindingKtx.updateStateFlowRegistration(this, 1, streakrewardviewmodelCurrentStreakValueStreak)
        // read viewModel.currentStreak.value
        earnedstreakStreak = streakrewardviewmodelCurrentStreakValueStreak?.value
        // read viewModel.currentStreak.value != null
        earnedstreakStreakIsNull = earnedstreakStreak != null
    }
    if ((dirtyFlags and 0x1cL) != 0L) {



        // read viewModel.targetLanguageIconRes
        val streakrewardviewmodelTargetLanguageIconRes = streakrewardviewmodelCurrentStreak?.targetLanguageIconRes
        ViewDataBindingKtx.updateStateFlowRegistration(this, 2, streakrewardviewmodelTargetLanguageIconRes)
        // read viewModel.targetLanguageIconRes.value
        langIcon = streakrewardviewmodelTargetLanguageIconRes?.value
    }
    if ((dirtyFlags and 0x1aL) != 0L) {
      val earnedstreakStreakCurrentStreak = earnedstreakStreak?.currentStreak

      this.streakImage.let {
        // Example: a count of 10 falls in 7..13 and picks the third image id. Counts of 30 or more
        // and any negative count reach the last branch, and a null count leaves the previous
        // image.
        earnedstreakStreakCurrentStreak?.let { count ->
          it.setImageResource(
            when (count) {
              in 0..3 -> 2131232123
              in 4..6 -> 2131232126
              in 7..13 -> 2131232127
              in 14..29 -> 2131232124
              else -> 2131232125
            }
          )
        }
      }
      // earnedstreakStreakIsNull is true only when the flow currently holds a streak, so an empty
      // or missing flow disables the share button.
      this.loadingButton.setIsEnabled(earnedstreakStreakIsNull)
      this.streakText.let {
        earnedstreakStreakCurrentStreak?.let { count ->
          val stringValue = when {
            // Counts above 1 use the first format string, while 0, 1 or a negative count use the
            // second; both receive the count as the format argument.
            count > 1 -> it.context.getString(2132018195, count)
            else -> it.context.getString(2132018196, count)
          }
          val builder = SpannableString(stringValue)
          val dimen = when {
            count in 0..99 -> 2131165408
            count in 100..999 -> 2131165845
            else -> 2131166093
          }
          val size = it.resources.getDimensionPixelSize(dimen)
          // The span covers as many leading characters as the count has digits. For example, 125
          // spans the first three characters with the size picked for 100..999; for a negative
          // count the minus sign is counted too.
          builder.setSpan(AbsoluteSizeSpan(size), 0, count.toString().length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
          it.text = builder
        }
      }
    }
    if ((dirtyFlags and 0x1cL) != 0L) {
      this.rewardIcon.let {
          langIcon?.let { iconRes ->
            try {
              // A null drawable returns from the inner let, so the icon keeps its previous image
              // and the plain-icon fallback below is not reached.
              val drawable = AppCompatResources.getDrawable(it.context, iconRes) ?: return@let
              val bitmap = drawable.toBitmap()
              val minDimension = minOf(bitmap.width, bitmap.height)
              val circularBitmap = Bitmap.createBitmap(minDimension, minDimension, Bitmap.Config.ARGB_8888)
              val canvas = Canvas(circularBitmap)
              val paint = Paint(Paint.ANTI_ALIAS_FLAG)
              val shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
              // Example: a 120 by 80 bitmap gives a side of 80, a dx of 20 and a dy of 0, so the
              // shader shift places the middle 80 by 80 region under a circle of radius 40.
              val dx = (bitmap.width - minDimension) / 2f
              val dy = (bitmap.height - minDimension) / 2f
              try {
                shader.setLocalMatrix(Matrix().apply {
                  setTranslate(-dx, -dy)
                })
                paint.shader = shader
                canvas.drawCircle(minDimension / 2f, minDimension / 2f, minDimension / 2f, paint)
                it.setImageBitmap(circularBitmap)
                // On success this skips the fallback. Any exception from either try block, such as
                // one raised for a zero-sized bitmap, falls through to setImageResource.
                return@let
              } catch (e: Exception) { /* ignore */
              }
            } catch (e: Exception) { /* ignore */
            }
            // fall back to the uncropped icon when the round crop fails
            it.setImageResource(iconRes)
          }
      }
    }
    // Only invalidateAll sets 0x10, so the button's loading state, label and style are applied
    // after creation or a full invalidation, not on each data change.
    if ((dirtyFlags and 0x10L) != 0L) {
      this.loadingButton.setIsLoading(false)
      this.loadingButton.setText(root.resources.getString(2132018194))
      this.loadingButton.setStyle(ButtonStyle.PRIMARY)
    }

    if ((dirtyFlags and 0x18L) != 0L) {

        // share is null when no view model is set, so in that case the button receives a null
        // click action.
        this.loadingButton.setOnClick(share)
    }
    androidx.databinding.ViewDataBinding.executeBindingsOn(loadingButton)
  }
  // Listener Stub Implementations

  class ShareClickHandler: Function0<Unit> {
    private var value: ShareStreakView? = null

    /**
     * Returning null for a null view model means the button is never given this handler while it
     * has no target.
     */
    fun setValue(value: ShareStreakView?): ShareClickHandler? {
      this.value = value
      return if (value == null) null else this
    }

    override fun invoke(): Unit {
      this.value!!.captureAndShare()
    }
}
  companion object {
    private val sIncludes = ViewDataBinding.IncludedLayouts(9).apply {
      setIncludes(0, arrayOf("loading_button"), intArrayOf(4), intArrayOf(2131558666))
    }

    private val sViewsWithIds = SparseIntArray().apply {
      put(2131362301, 5)
      put(2131362192, 6)
      put(2131362637, 7)
      put(2131362561, 8)
    }
  }
}
