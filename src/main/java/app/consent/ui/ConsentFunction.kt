/*
 * Packs four bodies into one Function2: caseIndex picks the body that runs, and receiver is the
 * object that body works on. Cases 0 and 2 build a BindingViewHolder from a parent ViewGroup and
 * an Int view type. Case 1 is a fold step over coroutine context elements that checks a flow
 * emission comes from the collecting coroutine. Every other index binds a settings item. Each case
 * casts receiver, p1 and p2 to its own types, so a receiver or arguments of the wrong types throw
 * ClassCastException.
 */
package app.consent.ui

import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.Job
import kotlinx.coroutines.internal.ScopeCoroutine
import ui.recyclerview.BindingViewHolder
import app.onboarding.welcome.FragmentCallback
import androidx.databinding.ViewDataBinding
import app.databinding.SettingsItemBinding
import com.belriria.student.feature.dashboard.learning.lesson.lesson_menu.DrariRiaFragment
import com.belriria.student.feature.dashboard.settings.consent_settings.ConsentModeSettingsFragment
import drariria.DrariRiaBinder
import items.ApiManager
import settingslist.FaqItem
import kotlin.coroutines.CoroutineContext
import android.view.ViewGroup

class ConsentFunction(
    val receiver: Any,
    val caseIndex: Int
) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Any caseIndex other than 0, 1 or 2, including negative values, falls to the binding
        // branch.
        when (caseIndex) {
            0 -> {
                val fragment = receiver as ConsentModeSettingsFragment
                val parent = p1 as ViewGroup
                val viewType = p2 as Int
                val layoutResId = ApiManager.layoutFor(viewType)
                // The fragment goes in as the third constructor argument, wrapped with index 2,
                // and the fourth is null; case 2 does the reverse.
                return BindingViewHolder(parent, layoutResId, FragmentCallback(fragment, 2), null)
            }
            1 -> {
                // Checks that an emission comes from the collecting coroutine and counts the matching context elements
                val collector = receiver as SafeCollector<*>
                // Running count handed in from the previous element and returned updated.
                var stateCount = p1 as Int
                val element = p2 as CoroutineContext.Element
                val key = element.key
                // This is whatever the collector's own context holds under the same key, or null
                // if it holds nothing there.
                val expectedChildJob = collector.collectContext[key]
                if (key === Job.Key) {
                    val emissionChild: Job = element as Job
                    var activeChild: Job? = emissionChild
                    // Climbs from the emitting Job through ScopeCoroutine parents, stopping at the
                    // collector's Job or at the first Job that is not a ScopeCoroutine; a chain
                    // with no parent ends at null.
                    while (activeChild != null) {
                        if (activeChild is ScopeCoroutine<*> && activeChild !== expectedChildJob) {
                            activeChild = activeChild.parentHandle?.parent
                        } else {
                            break
                        }
                    }
                    if (activeChild === expectedChildJob) {
                        // With a matching non-null Job a count of 3 becomes 4; if the collector
                        // has no Job and the chain ended at null, the emission passes and the
                        // count stays.
                        stateCount = if (expectedChildJob != null) stateCount + 1 else stateCount
                    } else {
                        throw IllegalStateException("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of $activeChild, expected child of $expectedChildJob.\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                    }
                } else {
                    // Non-Job elements must be the very same instance the collector's context
                    // holds, and an equal but distinct instance counts as a mismatch, marked by
                    // Integer.MIN_VALUE.
                    if (element !== expectedChildJob) {
                        return Integer.MIN_VALUE
                    }
                    stateCount++
                }
                return stateCount
            }
            2 -> {
                val itemListener = receiver as Function1<*, *>
                val parent = p1 as ViewGroup
                val viewType = p2 as Int
                // Layout resource picked by the item's view type
                val layoutResId = when (viewType) {
                    // Any view type other than 1 or 2, including 0, gets the default layout.
                    1 -> 2131558633
                    2 -> 2131558634
                    else -> 2131558645
                }
                return BindingViewHolder(parent, layoutResId, null, FragmentCallback(itemListener, 3))
            }
            else -> {
                // DrariRiaBinder.bind
                val fragment = receiver as DrariRiaFragment
                val binding = p1 as ViewDataBinding
                @Suppress("UNUSED_VARIABLE")
                val extra = p2 as FaqItem
                // Bindings of any other type are skipped, and the call still returns Unit.
                val settingsBinding = binding as? SettingsItemBinding
                if (settingsBinding != null) {
                    DrariRiaBinder.bind(settingsBinding, fragment.viewModel)
                }
                return Unit
            }
        }
    }
}
