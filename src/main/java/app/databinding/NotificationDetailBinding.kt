/*
 * Binds a notification detail screen, held in 29 view slots with two included bindings, to a
 * LessonSharedContract view model and a DetailPresenter. Setters and StateFlow changes only set
 * dirty bits under a lock. executeBindings takes and clears those bits, re-registers and reads
 * each flow whose mask matches, then writes only the matching views. Clicks come back through
 * numbered callbacks to onClick and invokeAction. Invalidation, pending checks and the lifecycle
 * owner are passed on to both included bindings.
 */
package app.databinding

import androidx.core.content.ContextCompat
import adapters.BindingAdapters
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.annotation.NonNull
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import androidx.lifecycle.LifecycleOwner
import callback.ActionCallback
import callback.ClickCallback
import com.belriria.student.custom_view.button.CustomButton
import button.ButtonStyle
import resource.Resource
import learning.lessonitemcontainer.DetailPresenter
import kotlin.random.Random
import app.lesson4.LessonSharedContract
import evaluation.CheckResult
import evaluation.CheckResult as ErrorContent

class NotificationDetailBinding private constructor(component: DataBindingComponent?, @NonNull view: View, bindings: Array<Any?>) : DetailBindingBase(component, view, bindings[3] as ConstraintLayout, bindings[20] as LoadingButtonBinding, bindings[4] as CustomButton, bindings[11] as TextView, bindings[12] as TextView, bindings[9] as TextView, bindings[8] as View, bindings[7] as View, bindings[10] as LinearLayout, bindings[6] as CoordinatorLayout, bindings[15] as FrameLayout, bindings[17] as View, bindings[16] as TextView, bindings[28] as LinearLayout, bindings[19] as ActionBinding, bindings[1] as ConstraintLayout, bindings[2] as View, bindings[22] as Space, bindings[5] as CustomButton, bindings[25] as NestedScrollView, bindings[26] as ConstraintLayout, bindings[13] as TextView, bindings[14] as TextView, bindings[24] as ConstraintLayout, bindings[23] as ConstraintLayout, bindings[18] as View), ClickCallback.ClickHandler, ActionCallback.ActionHandler {

	/**
	 * mapBindings builds the 29-slot array that the private constructor casts: sIncludes puts the
	 * two included bindings in slots 19 and 20, and sViewsWithIds places eight views by id in
	 * slots 21–28.
	 */
	constructor(component: DataBindingComponent?, @NonNull view: View) : this(component, view, ViewDataBinding.mapBindings(component, view, 29, sIncludes, sViewsWithIds))

	// Bits 0x1-0x100: observed flows and included bindings, 0x200: view model, 0x400: presenter, 0x800: full rebind
	private var mDirtyFlags: Long = -1L
	private val mboundView0: ConstraintLayout
	/**
	 * Each callback reports its source id back to this binding: clickArea sends 3 and
	 * primaryButton sends 2 to onClick, and the loading button's action sends 1 to invokeAction.
	 */
	private val mCallback19: View.OnClickListener
	private val mCallback17: Function0<Unit>
	private val mCallback18: View.OnClickListener

	init {
		this.buttonContainer.setTag(null)
		setContainedBinding(this.loadingButton)
		this.primaryButton.setTag(null)
		this.subtitle.setTag(null)
		this.description.setTag(null)
		this.headerView.setTag(null)
		this.badge.setTag(null)
		this.icon.setTag(null)
		this.contentLayout.setTag(null)
		this.coordinator.setTag(null)
		this.mboundView0 = bindings[0] as ConstraintLayout
		this.mboundView0.setTag(null)
		this.fragmentContainer.setTag(null)
		this.clickArea.setTag(null)
		this.infoView.setTag(null)
		setContainedBinding(this.actionView)
		this.notificationHudContainer.setTag(null)
		this.progressOverlay.setTag(null)
		this.practiceView.setTag(null)
		this.footerView.setTag(null)
		this.footerText.setTag(null)
		this.closeView.setTag(null)
		setRootTag(view)
		mCallback19 = ClickCallback(this, 3)
		mCallback17 = ActionCallback(this, 1)
		mCallback18 = ClickCallback(this, 2)
		invalidateAll()
	}

	override fun setVariable(variableId: Int, o: Any?): Boolean {
		return false
	}

	override fun setViewModel(viewModel: LessonSharedContract?) {
		this.viewModel = viewModel
		synchronized(this) {
			// 0x200 is in all six view-model masks in executeBindings, so a new view model
			// re-registers and re-reads all of its flows.
			mDirtyFlags = mDirtyFlags or 0x200L
		}
		notifyPropertyChanged(53)
		requestRebind()
	}

	override fun setPresenter(presenter: DetailPresenter?) {
		this.presenter = presenter
		synchronized(this) {
			// 0x400 appears only in the dropdown mask 0xc04, so a new presenter re-registers just
			// that flow; the click callbacks read the presenter at click time.
			mDirtyFlags = mDirtyFlags or 0x400L
		}
		notifyPropertyChanged(74)
		requestRebind()
	}

	/**
	 * Each of these handlers ORs one bit into the flags only when fieldId is 0 and returns whether
	 * it did so; onFieldChange chooses which handler runs.
	 */
	fun onChangeButtonState(fieldId: Int): Boolean {
		if (fieldId == 0) {
			synchronized(this) {
				mDirtyFlags = mDirtyFlags or 0x10L
				return true
			}
		}
		return false
	}

	fun onChangeIconRes(fieldId: Int): Boolean {
		if (fieldId == 0) {
			synchronized(this) {
				mDirtyFlags = mDirtyFlags or 0x40L
				return true
			}
		}
		return false
	}

	fun onChangeSubtitle(fieldId: Int): Boolean {
		if (fieldId == 0) {
			synchronized(this) {
				mDirtyFlags = mDirtyFlags or 0x20L
				return true
			}
		}
		return false
	}

	fun onChangeBadge(fieldId: Int): Boolean {
		if (fieldId == 0) {
			synchronized(this) {
				mDirtyFlags = mDirtyFlags or 0x80L
				return true
			}
		}
		return false
	}

	fun onChangeHeader(fieldId: Int): Boolean {
		if (fieldId == 0) {
			synchronized(this) {
				mDirtyFlags = mDirtyFlags or 1L
				return true
			}
		}
		return false
	}

	fun onChangeTitle(fieldId: Int): Boolean {
		if (fieldId == 0) {
			synchronized(this) {
				mDirtyFlags = mDirtyFlags or 8L
				return true
			}
		}
		return false
	}

	fun onChangeSelected(fieldId: Int): Boolean {
		if (fieldId == 0) {
			synchronized(this) {
				mDirtyFlags = mDirtyFlags or 2L
				return true
			}
		}
		return false
	}

	fun onChangeLoading(fieldId: Int): Boolean {
		if (fieldId == 0) {
			synchronized(this) {
				mDirtyFlags = mDirtyFlags or 4L
				return true
			}
		}
		return false
	}

	override fun onClick(sourceId: Int) {
		// Source id 2 closes and id 3 triggers the action; with a null presenter or any other id,
		// nothing happens.
		if (sourceId != 2) {
			if (sourceId == 3) {
				this.presenter?.onActionClick()
			}
		} else {
			this.presenter?.onCloseClick()
		}
	}

	override fun invokeAction() {
		this.viewModel?.hideLoading()
	}

	override fun executeBindings() {
		val dirtyFlags: Long = synchronized(this) {
			val flags = mDirtyFlags
			mDirtyFlags = 0L
			flags
		}
		val viewModel = this.viewModel
		val presenter = this.presenter
		var expressionsVisible = false
		var favourite = false
		var practiceMode = false
		var resource: Resource<CheckResult>? = null
		var enabled = false
		var audioMuted: Boolean? = null
		var hasLessonId = false
		// 0xbab is the union of the six view-model masks below, so a pass caused only by a new
		// presenter or by the dropdown flow (0x400, 0x4) skips every view-model read.
		if ((dirtyFlags and 0xbabL) != 0L) {
			if ((dirtyFlags and 0xa21L) != 0L) {
				val flow = viewModel?.isExpressionsVisible
				// Re-registering on each pass moves the slot 0 listener to the current view
				// model's flow; with a null view model no flow is observed and safeUnbox yields
				// false.
				ViewDataBindingKtx.updateStateFlowRegistration(this, 0, flow)
				expressionsVisible = ViewDataBinding.safeUnbox(flow?.value)
			}
			if ((dirtyFlags and 0xa22L) != 0L) {
				val flow = viewModel?.isFavourite
				ViewDataBindingKtx.updateStateFlowRegistration(this, 1, flow)
				favourite = ViewDataBinding.safeUnbox(flow?.value)
			}
			if ((dirtyFlags and 0xa08L) != 0L) {
				val flow = viewModel?.isPracticeMode()
				ViewDataBindingKtx.updateStateFlowRegistration(this, 3, flow)
				practiceMode = ViewDataBinding.safeUnbox(flow?.value)
			}
			// The result resource is also read for bits 0x1 and 0x2, because the header and the
			// progress overlay below depend on it; enabled is derived only when the 0x20 group
			// applies.
			if ((dirtyFlags and 0xa23L) != 0L) {
				val flow = viewModel?.events2
				ViewDataBindingKtx.updateStateFlowRegistration(this, 5, flow)
				resource = flow?.value
				if ((dirtyFlags and 0xa20L) != 0L) {
					enabled = resource?.data?.isEnabled ?: false
				}
			}
			if ((dirtyFlags and 0xa80L) != 0L) {
				val flow = viewModel?.isAudioMuted
				ViewDataBindingKtx.updateStateFlowRegistration(this, 7, flow)
				audioMuted = flow?.value
			}
			if ((dirtyFlags and 0xb00L) != 0L) {
				val flow = viewModel?.lessonId
				ViewDataBindingKtx.updateStateFlowRegistration(this, 8, flow)
				// This is true only when the lessonId flow exists and holds a non-null value.
				hasLessonId = flow?.value != null
			}
		}
		// 0xc04 covers the dropdown flow's own bit plus a new presenter or a full rebind; in any
		// other case the state stays null and actionView is left untouched.
		val dropDownDirty = dirtyFlags and 0xc04L
		val dropDownState = if (dropDownDirty != 0L) {
			val flow = presenter?.dropDownNotification
			ViewDataBindingKtx.updateStateFlowRegistration(this, 2, flow)
			flow?.value
		} else {
			null
		}
		if ((dirtyFlags and 0xb00L) != 0L) {
			this.loadingButton.setIsEnabled(hasLessonId)
		}
		if ((dirtyFlags and 0xa80L) != 0L) {
			this.loadingButton.setIsLoading(audioMuted)
		}
		// This block runs only on a full rebind, because the text, the style and all three click
		// listeners are fixed.
		if ((dirtyFlags and 0x800L) != 0L) {
			this.loadingButton.setText(root.resources.getString(2132017753))
			this.loadingButton.setOnClick(mCallback17)
			this.loadingButton.setStyle(ButtonStyle.PRIMARY)
			this.primaryButton.setOnClickListener(mCallback18)
			this.clickArea.setOnClickListener(mCallback19)
		}
		if ((dirtyFlags and 0xa02L) != 0L) {
			BindingAdapters.setVisible(this.loadingButton.root, favourite)
		}
		if ((dirtyFlags and 0xa20L) != 0L) {
			// isSuccess drives primaryButton, coordinator and closeView together, so a null or
			// non-success resource hides all three.
			val isSuccess = resource is Resource.SuccessResource<*>
			this.primaryButton.visibility = if (isSuccess) View.VISIBLE else View.GONE
			if (resource?.data?.isEnabled == true) {
				this.primaryButton.background = ContextCompat.getDrawable(this.primaryButton.context, 2131232114)
				this.primaryButton.setTextColor(ContextCompat.getColorStateList(this.primaryButton.context, 2131100694))
			} else {
				this.primaryButton.background = ContextCompat.getDrawable(this.primaryButton.context, 2131232090)
				this.primaryButton.setTextColor(ContextCompat.getColorStateList(this.primaryButton.context, 2131100643))
			}

			val subtitleData = resource?.data
			// Picks between two fixed strings: the first only when data is an ErrorContent whose
			// isPassed is false, so null data gets the second.
			this.subtitle.text = this.subtitle.context.getString(if (subtitleData is ErrorContent && !subtitleData.isPassed) 2132018110 else 2132017560)
			this.subtitle.visibility = if (resource?.data?.title.isNullOrEmpty()) View.GONE else View.VISIBLE

			val descriptionPaddingLeft = this.description.paddingLeft
			val descriptionPaddingTop = this.description.paddingTop
			val descriptionPaddingRight = this.description.paddingRight
			// Bottom padding is 0 when data.description is null or empty, otherwise the dimension
			// truncated to whole pixels. The text and visibility below come from data.subtitle
			// instead, and the other three paddings are kept.
			val descriptionPaddingBottom = if (resource?.data?.description.isNullOrEmpty()) 0 else this.description.context.resources.getDimension(2131165309).toInt()
			this.description.setPadding(descriptionPaddingLeft, descriptionPaddingTop, descriptionPaddingRight, descriptionPaddingBottom)
			BindingAdapters.setText(this.description, resource?.data?.subtitle)
			this.description.visibility = if (resource?.data?.subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE

			val badgeContext = this.badge.context
			this.badge.background = ContextCompat.getDrawable(badgeContext, if (resource?.data?.isPassed == true) 2131231303 else 2131231612)

			val contentPaddingLeft = this.contentLayout.paddingLeft
			val contentPaddingTop = this.contentLayout.paddingTop
			val contentPaddingRight = this.contentLayout.paddingRight
			// Bottom padding only when there is anything below the content
			val hasContent = !resource?.data?.items.isNullOrEmpty() || !resource?.data?.title.isNullOrEmpty() || !resource?.data?.footer.isNullOrEmpty()
			val contentPaddingBottom = if (hasContent) this.contentLayout.context.resources.getDimension(2131165372).toInt() else 0
			this.contentLayout.setPadding(contentPaddingLeft, contentPaddingTop, contentPaddingRight, contentPaddingBottom)

			this.coordinator.visibility = if (isSuccess) View.VISIBLE else View.GONE
			BindingAdapters.setResource(this.fragmentContainer, resource)
			BindingAdapters.setResource(this.infoView, resource)
			BindingAdapters.setVisible(this.practiceView, enabled)
			this.footerView.visibility = if (resource?.data?.footer.isNullOrEmpty()) View.GONE else View.VISIBLE
			BindingAdapters.setText(this.footerText, resource?.data?.description)
			this.footerText.visibility = if (resource?.data?.description.isNullOrEmpty()) View.GONE else View.VISIBLE
			this.closeView.visibility = if (isSuccess) View.VISIBLE else View.GONE
		}
		// The header has three cases. A not-passed ErrorContent gets one of two fixed strings,
		// depending on whether title is null. Passed data gets a phrase from one of two arrays
		// chosen by expressionsVisible. Anything else, including null data, gets an unseeded pick
		// that can differ on every pass through this branch.
		if ((dirtyFlags and 0xa21L) != 0L) {
			val headerData = resource?.data
			val headerText: String = if (headerData is ErrorContent && !headerData.isPassed) {
				if (resource?.data?.title == null) this.headerView.context.getString(2132018108) else this.headerView.context.getString(2132018107)
			} else if (resource?.data?.isPassed == true) {
				val stringArray = this.headerView.context.resources.getStringArray(if (expressionsVisible) 2130903050 else 2130903049)
				// Seeded by the result so the same result keeps the same phrase
				val hashCode = resource?.data.hashCode()
				// nextInt(0, size) returns a value in 0 until size, so size 5 gives 0..4; an empty
				// array makes it throw.
				stringArray[Random(hashCode).nextInt(0, stringArray.size)]
			} else {
				val stringArray = this.headerView.context.resources.getStringArray(if (expressionsVisible) 2130903052 else 2130903051)
				stringArray[Random.nextInt(stringArray.size)]
			}
			this.headerView.text = headerText
		}
		if ((dirtyFlags and 0xa08L) != 0L) {
			BindingAdapters.setVisible(this.icon, practiceMode)
		}
		if (dropDownDirty != 0L) {
			this.actionView.setItem(dropDownState)
		}
		if ((dirtyFlags and 0xa22L) != 0L) {
			// The overlay is hidden only when favourite is false and the resource is not a
			// success; either condition alone shows it.
			this.progressOverlay.visibility = if (!favourite && resource !is Resource.SuccessResource<*>) View.GONE else View.VISIBLE
		}
		// The included bindings are flushed after this pass has given actionView its item, so the
		// new item is applied in the same pass.
		executeBindingsOn(actionView)
		executeBindingsOn(loadingButton)
	}

	override fun hasPendingBindings(): Boolean {
		synchronized(this) {
			if (mDirtyFlags != 0L) return true
		}
		// Pending work in either included binding also counts, because the parent's pass is what
		// flushes them.
		if (actionView.hasPendingBindings()) return true
		if (loadingButton.hasPendingBindings()) return true
		return false
	}

	override fun invalidateAll() {
		synchronized(this) {
			// This assigns rather than ORs. 0x800 matches every mask in executeBindings, so the
			// next pass rewrites all views.
			mDirtyFlags = 0x800L
		}
		actionView.invalidateAll()
		loadingButton.invalidateAll()
		requestRebind()
	}

	override fun onFieldChange(localFieldId: Int, o: Any?, fieldId: Int): Boolean {
		// Local field ids are the slots used with updateStateFlowRegistration: 0 expressions
		// visible, 1 favourite, 2 dropdown, 3 practice mode, 5 result resource, 7 audio muted, 8
		// lessonId. Each id maps to bit 1 shl id; for example, slot 5 sets 0x20.
		when (localFieldId) {
			0 -> return onChangeHeader(fieldId)
			1 -> return onChangeSelected(fieldId)
			2 -> return onChangeLoading(fieldId)
			3 -> return onChangeTitle(fieldId)
			4 -> return onChangeButtonState(fieldId)
			5 -> return onChangeSubtitle(fieldId)
			6 -> return onChangeIconRes(fieldId)
			7 -> return onChangeBadge(fieldId)
			8 -> {
				if (fieldId == 0) {
					synchronized(this) {
						mDirtyFlags = mDirtyFlags or 0x100L
						return true
					}
				}
			}
		}
		return false
	}

	override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
		// Passing the owner on lets the included bindings observe their own state under the same
		// lifecycle as this binding's StateFlow registrations.
		super.setLifecycleOwner(lifecycleOwner)
		actionView.setLifecycleOwner(lifecycleOwner)
		loadingButton.setLifecycleOwner(lifecycleOwner)
	}

	companion object {

		/**
		 * Sized to the 29 slots. The entries below put dropdown_notification_hud, included inside
		 * slot 1, into slot 19, and loading_button, included inside slot 3, into slot 20.
		 */
		private val sIncludes: ViewDataBinding.IncludedLayouts = ViewDataBinding.IncludedLayouts(29)
		private val sViewsWithIds: SparseIntArray

		init {
			sIncludes.setIncludes(1, arrayOf("dropdown_notification_hud"), intArrayOf(19), intArrayOf(2131558477))
			sIncludes.setIncludes(3, arrayOf("loading_button"), intArrayOf(20), intArrayOf(2131558666))
			sViewsWithIds = SparseIntArray()
			sViewsWithIds.put(2131362332, 21)
			sViewsWithIds.put(2131362828, 22)
			sViewsWithIds.put(2131363275, 23)
			sViewsWithIds.put(2131363274, 24)
			sViewsWithIds.put(2131362958, 25)
			sViewsWithIds.put(2131362959, 26)
			sViewsWithIds.put(2131362698, 27)
			sViewsWithIds.put(2131362700, 28)
		}
	}
}
