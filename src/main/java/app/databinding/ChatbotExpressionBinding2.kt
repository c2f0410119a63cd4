/*
 * Shows one ChatbotExpression as a row, with the expression in titleText, the translation in
 * subtitleText and a background on the root ConstraintLayout chosen by bgType. Pending work is
 * kept as bits in mDirtyFlags: setVariable sets 0x1, invalidateAll sets 0x2, and both then request
 * a rebind. The rebind later calls executeBindings, which takes and clears the mask under the
 * object's lock and then updates the three views.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import app.chatbot.BgType
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotExpression

class ChatbotExpressionBinding2 private constructor(bindingComponent: DataBindingComponent?, root: View, bindings : Array<Any?>) :
        ChatbotExpressionBinding(bindingComponent, root
        , bindings[1] as TextView
        , bindings[2] as TextView
        ) {
    /**
     * Starts with every bit set, so hasPendingBindings reports true until the init block's
     * invalidateAll narrows the mask to 0x2.
     */
    private var mDirtyFlags: Long = -1
    private val mboundView0: ConstraintLayout

    constructor(bindingComponent: DataBindingComponent?, root: View) :
            this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds))

    init {
            this.titleText.setTag(null)
            this.mboundView0 = bindings[0] as ConstraintLayout
            this.mboundView0.setTag(null)
            this.subtitleText.setTag(null)
            setRootTag(root)
            invalidateAll()
    }

    override fun invalidateAll(): Unit {
        synchronized(this) {
                mDirtyFlags = 0x2
        }
        requestRebind();
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
                if (mDirtyFlags != 0L) {
                    return true
                }
        }
        return false
    }

    /**
     * Stores the value whatever variableId is passed. A non-null value of another type fails the
     * cast, and null makes the next bind clear both texts and the background.
     */
    override fun setVariable(variableId : Int, variable : Any?): Boolean  {
        this.chatbotExpression = variable as ChatbotExpression?
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(36)
        super.requestRebind()
        return true
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    override fun executeBindings(): Unit {
        val dirtyFlags = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }
        val chatbotExpression = this.chatbotExpression
        var expression: String? = null
        var chatbotExpressionBgType: BgType? = null
        var chatbotExpressionTranslation: String? = null
        // Mask 0x3 matches both a new variable (0x1) and a full refresh (0x2). When
        // chatbotExpression is null, the three locals stay null.
        if ((dirtyFlags and 0x3L) != 0L && chatbotExpression != null) {
            expression = chatbotExpression.expression
            chatbotExpressionBgType = chatbotExpression.bgType
            chatbotExpressionTranslation = chatbotExpression.translation
        }

        if ((dirtyFlags and 0x3L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, expression)
            val context = this.mboundView0.context
            // The mapping is exhaustive over BgType plus null. FIRST, NORMAL and LAST each map to
            // their own drawable id.
            val backgroundRes = when (chatbotExpressionBgType) {
                BgType.FIRST -> 2131231088
                BgType.NORMAL -> 2131231090
                BgType.LAST -> 2131231089
                null -> null
            }
            // A null bgType gives a null drawable, so any earlier background is removed rather
            // than kept.
            this.mboundView0.background = backgroundRes?.let { ContextCompat.getDrawable(context, it) }
            TextViewBindingAdapter.setText(this.subtitleText, chatbotExpressionTranslation)
        }
    }
    companion object {
        private val sIncludes : ViewDataBinding.IncludedLayouts?
        private val sViewsWithIds : SparseIntArray?
        init {
            sIncludes = null
            sViewsWithIds = null
        }
    }

}
