/*
 * Binds nine nullable inputs onto textView, editText, labelView and an extra indicator view: input
 * type, input text, required flag, hint, error, warning, max length, line count and label. Each
 * setter stores its value, ORs in its own dirty bit and requests a rebind. executeBindings takes
 * the bits under the lock and updates only the views whose mask intersects them. Bit 0x200 is the
 * full-invalidate bit and appears in every mask, so the first pass after construction applies
 * every value. Bits 0x400 and 0x800 are set only inside executeBindings to record the line-count
 * branch.
 */
package app.databinding

import adapters.BindingAdapters
import android.graphics.drawable.Drawable
import android.text.InputFilter
import android.util.SparseIntArray
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.databinding.ViewDataBinding
import androidx.core.content.ContextCompat

class InputFieldBinding private constructor(
        bindingComponent: DataBindingComponent?,
        root: View,
        objects: Array<Any?>
) : ValidationInputBinding(bindingComponent, root,
    objects[3] as TextView,
    objects[2] as EditText,
    objects[1] as TextView
) {

    companion object {

        private val sIncludes: ViewDataBinding.IncludedLayouts? = null
        private val sViewsWithIds: SparseIntArray? = null
    }

    /**
     * One bit per input: 0x1 input type, 0x2 input text, 0x4 required, 0x8 hint, 0x10 error, 0x20
     * warning, 0x40 max length, 0x80 lines and 0x100 label. Bit 0x200 is set by invalidateAll.
     */
    private var mDirtyFlags = -1L
    private val rootLayout: ConstraintLayout
    private val indicatorView: View
    /**
     * Captured during construction, before any binding pass changes the color, so textView's
     * original color list can be restored when neither a warning nor an error is set.
     */
    private val defaultTextColors = textView.textColors

    init {
        textView.setTag(null)
        editText.setTag(null)
        rootLayout = objects[0] as ConstraintLayout
        rootLayout.setTag(null)
        // Index 4 is the one mapped view not handed to the superclass, so it is kept here.
        indicatorView = objects[4] as View
        indicatorView.setTag(null)
        labelView.setTag(null)
        setRootTag(root)
        invalidateAll()
    }

    constructor(
            bindingComponent: DataBindingComponent?,
            root: View
    ) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds))

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // No variable id is accepted here; values arrive only through the typed setters below.
        return false
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags == 0L) {
                return false
            }
        }
        return true
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, replacing pending bits with 0x200, which every mask in
            // executeBindings includes.
            mDirtyFlags = 0x200L
        }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean {
        return false
    }

    override fun setInputText(inputText: String?) {
        this.inputText = inputText
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(4)
        requestRebind()
    }

    override fun setRequiredFlag(requiredFlag: Boolean?) {
        this.requiredFlag = requiredFlag
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4L
        }
        notifyPropertyChanged(5)
        requestRebind()
    }

    override fun setHintText(hintText: String?) {
        this.hintText = hintText
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x8L
        }
        notifyPropertyChanged(22)
        requestRebind()
    }

    override fun setErrorText(errorText: String?) {
        this.errorText = errorText
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x10L
        }
        notifyPropertyChanged(17)
        requestRebind()
    }

    override fun setWarningText(warningText: String?) {
        this.warningText = warningText
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x20L
        }
        notifyPropertyChanged(73)
        requestRebind()
    }

    override fun setMaxLength(maxLength: Int?) {
        this.maxLength = maxLength
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x40L
        }
        notifyPropertyChanged(35)
        requestRebind()
    }

    override fun setLines(lines: Int?) {
        this.lines = lines
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x80L
        }
        notifyPropertyChanged(14)
        requestRebind()
    }

    override fun setLabelText(labelText: String?) {
        this.labelText = labelText
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x100L
        }
        notifyPropertyChanged(66)
        requestRebind()
    }

    override fun setInputType(inputType: Int?) {
        this.inputType = inputType
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(23)
        requestRebind()
    }

    override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val inputType = this.inputType
        var inputText = this.inputText
        val requiredFlag = this.requiredFlag
        val hintText = this.hintText
        val errorText = this.errorText
        val warningText = this.warningText
        val maxLength = this.maxLength
        val lines = this.lines
        val labelText = this.labelText
        // safeUnbox turns a null Integer into 0, so a null input type is applied as 0 whenever
        // this branch runs.
        val inputTypeValue = if ((dirtyFlags and 0x201L) != 0L) {
            ViewDataBinding.safeUnbox(inputType)
        } else {
            0
        }
        // A null required flag unboxes to false.
        val required = if ((dirtyFlags and 0x204L) != 0L) {
            ViewDataBinding.safeUnbox(requiredFlag)
        } else {
            false
        }
        val maxLengthValue = if ((dirtyFlags and 0x240L) != 0L) {
            ViewDataBinding.safeUnbox(maxLength)
        } else {
            0
        }
        // Lines are applied when bit 0x80 or 0x200 is set. For example, setLines(0) gives
        // lineCount 0 and noLines true, records bit 0x800, and the fallback below then sets
        // textView to 2 lines.
        val linesChanged = dirtyFlags and 0x280L
        var lineCount: Int
        val noLines: Boolean
        if (linesChanged != 0L) {
            lineCount = ViewDataBinding.safeUnbox(lines)
            noLines = lineCount == 0
            if (linesChanged != 0L) {
                // Records the branch taken: 0x800 when the count is zero, 0x400 otherwise.
                dirtyFlags = if (noLines) {
                    dirtyFlags or 0x800L
                } else {
                    dirtyFlags or 0x400L
                }
            }
        } else {
            lineCount = 0
            noLines = false
        }
        // Read after the line bits are added, but the 0x300 mask ignores them, so only
        // setLabelText or invalidateAll update labelView.
        val labelChanged = dirtyFlags and 0x300L
        val linesApplied = dirtyFlags and 0x280L
        if (linesApplied != 0L) {
            // A line count of zero falls back to two lines
            if (noLines) {
                lineCount = 2
            }
        } else {
            lineCount = 0
        }
        if (linesApplied != 0L) {
            this.textView.setLines(lineCount)
        }
        // Passes the required flag to BindingAdapters.setVisible for textView, with null already
        // turned into false.
        if ((dirtyFlags and 0x204L) != 0L) {
            BindingAdapters.setVisible(this.textView, required)
        }
        var indicatorDrawable: Drawable? = null
        // The 0x232 mask reacts to input text, error, warning and invalidate. If both a warning
        // "W" and an error "E" are set, the warning color and "W" are shown and the error is
        // ignored. If neither is set, inputText is shown in the default colors.
        if ((dirtyFlags and 0x232L) != 0L) {
            val textView = this.textView
            // A warning takes precedence over an error; otherwise the plain text is shown
            if (warningText != null) {
                // Color resource ids are resolved against textView's context each time this runs.
                textView.setTextColor(ContextCompat.getColor(textView.context, 2131099863))
                inputText = warningText
            } else if (errorText != null) {
                textView.setTextColor(ContextCompat.getColor(textView.context, 2131099823))
                inputText = errorText
            } else {
                textView.setTextColor(defaultTextColors)
            }
            textView.text = inputText
        }
        if ((dirtyFlags and 0x208L) != 0L) {
            this.editText.hint = hintText
        }
        // The guard passes whenever the platform SDK is 3 or higher. A null input type arrives
        // here as 0.
        if ((dirtyFlags and 0x201L) != 0L && ViewDataBinding.getBuildSdkInt() >= 3) {
            this.editText.inputType = inputTypeValue
        }
        // Keeps the first LengthFilter in step with maxLengthValue, and a null maxLength arrives
        // as 0. Filters [A] with max 20 become [A, LengthFilter(20)], and [LengthFilter(10)]
        // becomes [LengthFilter(20)]. A matching LengthFilter is left untouched.
        if ((dirtyFlags and 0x240L) != 0L) {
            val editText: TextView = this.editText
            var filters: Array<InputFilter?> = editText.filters
            if (filters != null) {
                var index = 0
                while (true) {
                    if (index >= filters.size) {
                        val length = filters.size
                        val extendedFilters = arrayOfNulls<InputFilter>(length + 1)
                        System.arraycopy(filters, 0, extendedFilters, 0, filters.size)
                        extendedFilters[length] = InputFilter.LengthFilter(maxLengthValue)
                        filters = extendedFilters
                        break
                    }
                    val filter = filters[index]
                    if (filter is InputFilter.LengthFilter) {
                        if (filter.max != maxLengthValue) {
                            filters[index] = InputFilter.LengthFilter(maxLengthValue)
                        }
                        break
                    }
                    index++
                }
            } else {
                filters = arrayOf<InputFilter?>(InputFilter.LengthFilter(maxLengthValue))
            }
            // Assigning the array back is what applies an appended filter, because appending
            // builds a new array.
            editText.filters = filters
        }
        // The 0x230 mask reacts only to error, warning and invalidate. The drawable follows the
        // same warning-over-error order. With neither set, the background becomes null and
        // visibility 8 (GONE) hides the view; otherwise visibility 0 (VISIBLE) shows it.
        if ((dirtyFlags and 0x230L) != 0L) {
            val indicatorView = this.indicatorView
            if (warningText != null) {
                indicatorDrawable = ContextCompat.getDrawable(indicatorView.context, 2131231915)
            } else if (errorText != null) {
                indicatorDrawable = ContextCompat.getDrawable(indicatorView.context, 2131231914)
            }
            indicatorView.background = indicatorDrawable
            indicatorView.visibility = if (errorText == null && warningText == null) 8 else 0
        }
        if (labelChanged != 0L) {
            TextViewBindingAdapter.setText(labelView, labelText)
        }
    }
}
