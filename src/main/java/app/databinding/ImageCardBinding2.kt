/*
 * Binds a card's icon, badge text and title to three values that are passed in through typed
 * setters. Each setter stores its value, sets one dirty bit under a lock and requests a rebind.
 * executeBindings then takes and clears the bits in one step and writes only the views whose masks
 * match them. Construction ends with invalidateAll, so the first pass writes all three views.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.annotation.NonNull
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import com.google.android.material.imageview.ShapeableImageView
import levels.ItemModel
import levels.iconRes

class ImageCardBinding2 private constructor(component: DataBindingComponent?, @NonNull view: View, bindings: Array<Any?>) : CardBindingBase(component, view, bindings[5] as View, bindings[1] as ShapeableImageView, bindings[2] as TextView, bindings[3] as TextView) {

	/**
	 * mapBindings fills a six-slot array, and sViewsWithIds places two views by id in slots 4 and
	 * 5; slot 5 is the first view handed to CardBindingBase.
	 */
	constructor(component: DataBindingComponent?, @NonNull view: View) : this(component, view, ViewDataBinding.mapBindings(component, view, 6, sIncludes, sViewsWithIds))

	// Bits 0x1: badge count, 0x2: title, 0x4: item, 0x8: full rebind
	private var mDirtyFlags: Long = -1L
	private val mboundView0: ConstraintLayout

	init {
		this.icon.setTag(null)
		this.badgeText.setTag(null)
		this.mboundView0 = bindings[0] as ConstraintLayout
		this.mboundView0.setTag(null)
		this.titleText.setTag(null)
		setRootTag(view)
		invalidateAll()
	}

	/**
	 * Returns false for every id, so values must go through the typed setters below.
	 */
	override fun setVariable(variableId: Int, o: Any?): Boolean {
		return false
	}

	override fun setBadgeCount(badgeCount: Int?) {
		this.badgeCount = badgeCount
		synchronized(this) {
			this.mDirtyFlags = this.mDirtyFlags or 1L
		}
		this.notifyPropertyChanged(20)
		this.requestRebind()
	}

	override fun setTitle(title: String?) {
		this.title = title
		synchronized(this) {
			this.mDirtyFlags = this.mDirtyFlags or 2L
		}
		this.notifyPropertyChanged(21)
		this.requestRebind()
	}

	override fun setItem(item: ItemModel?) {
		this.item = item
		synchronized(this) {
			this.mDirtyFlags = this.mDirtyFlags or 4L
		}
		this.notifyPropertyChanged(32)
		this.requestRebind()
	}

	override fun executeBindings() {
		// Reading and zeroing under the same lock means a setter that runs during this pass marks
		// its bit for the next pass, so the change is not lost.
		val dirtyFlags: Long = synchronized(this) {
			val flags = this.mDirtyFlags
			this.mDirtyFlags = 0L
			flags
		}
		val badgeCount = this.badgeCount
		val title = this.title
		val item = this.item
		// Mask 9 is the badge bit or the full-rebind bit. For example, after setTitle alone the
		// flags are 2, so 9&2 and 0xc&2 are 0 and only titleText is written.
		val badgeDirty = 9L and dirtyFlags
		val badgeRes = if (badgeDirty != 0L) ViewDataBinding.safeUnbox(badgeCount) else 0
		val titleDirty = 0xaL and dirtyFlags
		if ((dirtyFlags and 0xcL) != 0L) {
			// A null item or a null iconRes falls back to the fixed drawable id.
			this.icon.setImageResource(item?.iconRes ?: 2131232159)
		}
		if (badgeDirty != 0L) {
			this.badgeText.setText(badgeRes)
		}
		if (titleDirty != 0L) {
			TextViewBindingAdapter.setText(this.titleText, title)
		}
	}

	override fun hasPendingBindings(): Boolean {
		synchronized(this) {
			if (mDirtyFlags == 0L) return false
		}
		return true
	}

	override fun invalidateAll() {
		synchronized(this) {
			mDirtyFlags = 8L
		}
		requestRebind()
	}

	override fun onFieldChange(localFieldId: Int, o: Any?, fieldId: Int): Boolean {
		return false
	}

	companion object {

		private val sIncludes: ViewDataBinding.IncludedLayouts? = null
		private val sViewsWithIds: SparseIntArray = SparseIntArray()

		init {
			sViewsWithIds.put(2131362488, 4)
			sViewsWithIds.put(2131362085, 5)
		}
	}
}
