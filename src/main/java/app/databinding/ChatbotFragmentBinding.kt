/*
 * Binds the chatbot screen's layout to a ConversationGuideViewModel: a text view shows a label
 * picked by the type of the view model's current chatbot, and an included loading button is set up
 * as an enabled primary retry button whose click calls the view model's close handler. Setters and
 * change callbacks only OR bits into mDirtyFlags and request a rebind. executeBindings later takes
 * and clears those bits under the lock and redraws only the parts whose bits are set. The chatbot
 * StateFlow is observed as local field 0, so each emission marks the text dirty again. The
 * included button binding gets the same lifecycle owner, invalidation and pending-binding checks
 * as this binding.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import button.ButtonStyle
import callback.ActionCallback
import callback.ActionCallback.ActionHandler
import com.belriria.student.R
import com.belriria.student.feature.dashboard.learning.chatbot.AiChatbot
import com.belriria.student.feature.dashboard.learning.chatbot.Chatbot
import com.belriria.student.feature.dashboard.learning.chatbot.StandardChatbot
import conversation.guide.ConversationGuideViewModel
import kotlinx.coroutines.flow.StateFlow

public class ChatbotFragmentBinding private constructor(
  bindingComponent: DataBindingComponent?,
  root: View,
  bindings: Array<Any?>,
) : ChatbotFragmentBindingBase(bindingComponent, root, bindings[2] as LoadingButtonBinding,
    bindings[3] as View, bindings[4] as RecyclerView, bindings[1] as TextView), ActionHandler {
  /**
   * Bit 1 marks a chatbot flow emission, bit 2 a change of observed field 1, bit 4 a new view
   * model and bit 8 a full invalidation; all bits stay set until init calls invalidateAll.
   */
  private var mDirtyFlags: Long = -1L

  private val mboundView0: ConstraintLayout

  private val mCallback44: Function0<Unit>

  init {
    setContainedBinding(loadingButton)
    mboundView0 = bindings[0] as ConstraintLayout
    mboundView0.setTag(null)
    textView.setTag(null)
    setRootTag(root)
    // Click action handed to the loading button, built around this ActionHandler with id 1, so
    // invoking it reaches invokeAction below.
    mCallback44 = ActionCallback(this, 1)
    invalidateAll()
  }

  public constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent,
      root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds))

  public override fun setVariable(variableId: Int, variable: Any?): Boolean {
    // No variable is accepted by id, so callers must use setViewModel; returning false reports the
    // id as unhandled.
    return false
  }

  public override fun setViewModel(viewModel: ConversationGuideViewModel?) {
    this.viewModel = viewModel
    // Bit 4 lies inside mask 13, so the next pass re-reads the new view model's chatbot flow but
    // leaves the button setup alone.
    synchronized(this) {
      mDirtyFlags = mDirtyFlags or 4L
    }
    this.notifyPropertyChanged(74)
    requestRebind()
  }

  /**
   * Only field id 0 counts as a change; returning true lets the framework schedule a rebind.
   */
  public fun onChatbotChanged(fieldId: Int): Boolean {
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

  public override fun invokeAction(): Unit {
    val viewModel: ConversationGuideViewModel? = this.viewModel
    // With no view model attached, the click does nothing.
    if (viewModel != null) {
      viewModel.onCloseButtonClicked()
    }
  }

  public override fun executeBindings(): Unit {
    var dirtyFlags: Long = 0
    synchronized(this) {
      dirtyFlags = mDirtyFlags
      mDirtyFlags = 0
    }
    val viewModel: ConversationGuideViewModel? = this.viewModel
    var viewModelChatbotValue: Chatbot? = null
    // Mask 13 is bits 1, 4 and 8: a flow emission, a new view model or a full invalidation.
    // Re-registering moves observation to the current view model's flow, or to none when the view
    // model is null.
    if ((dirtyFlags and 13L) != 0L) {
      var viewModelChatbot: StateFlow<Chatbot?>? = null
      if (viewModel != null) {
        viewModelChatbot = viewModel.chatbot
      }
      ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelChatbot)
      if (viewModelChatbot != null) {
        viewModelChatbotValue = viewModelChatbot.value
      }
    }
    // Only a full invalidation (bit 8) sets up the button, because all its values are constants
    // that never depend on the view model.
    if ((dirtyFlags and 8L) != 0L) {
      loadingButton.setIsEnabled(true)
      loadingButton.setIsLoading(false)
      loadingButton.setText(getRoot().getResources().getString(R.string.error_retry))
      loadingButton.setOnClick(mCallback44)
      loadingButton.setStyle(ButtonStyle.PRIMARY)
    }
    if ((dirtyFlags and 13L) != 0L) {
      // A null chatbot, whether from no view model or a null flow value, gives empty text; for
      // example, a flow holding an AiChatbot shows the second string resource.
      val chatbotText: String = when (viewModelChatbotValue) {
        is StandardChatbot -> textView.getContext().getString(2132017820)
        is AiChatbot -> textView.getContext().getString(2132017821)
        null -> ""
      }
      textView.setText(chatbotText)
    }
    // Runs the included button's pending bindings now, so it updates in the same pass.
    executeBindingsOn(loadingButton)
  }

  public override fun hasPendingBindings(): Boolean {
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

  public override fun invalidateAll(): Unit {
    synchronized(this) {
            // Setting only bit 8 is enough, because both mask 13 and mask 8 contain it.
            mDirtyFlags = 8
    }
    loadingButton.invalidateAll()
    requestRebind()
  }

  public override fun onFieldChange(
    localFieldId: Int,
    `object`: Any?,
    fieldId: Int,
  ): Boolean {
    // Local field 0 is the chatbot flow registered in executeBindings.
    return when (localFieldId) {
      0 -> {
        onChatbotChanged(fieldId)
      }
      1 -> {
        if (fieldId == 0) {
          synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
          }
          true
        } else {
          false
        }
      }
      else -> false
    }
  }

  public override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?): Unit {
    super.setLifecycleOwner(lifecycleOwner)
    loadingButton.setLifecycleOwner(lifecycleOwner)
  }

  companion object {
    private val sIncludes: ViewDataBinding.IncludedLayouts = ViewDataBinding.IncludedLayouts(5)

    private val sViewsWithIds: SparseIntArray = SparseIntArray()

    init {
      // Layout 0 includes loading_button at slot 2, which the constructor casts to
      // LoadingButtonBinding; the two ids below fill slots 3 and 4, out of the five slots
      // mapBindings fills.
      sIncludes.setIncludes(0, arrayOf("loading_button"), intArrayOf(2), intArrayOf(2131558666))
      sViewsWithIds.put(2131362301, 3)
      sViewsWithIds.put(2131362450, 4)
    }
  }
}
