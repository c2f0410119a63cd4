package com.belriria.student.feature.onboarding.onboarding_item

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.belriria.student.R
import kotlinx.coroutines.flow.StateFlow
import onboarding.OnboardingCtaBack
import onboarding.OnboardingCtaLesson
import onboarding.RendaToEvent
import onboarding.StepItem
import ui.recyclerview.AdapterConfig
import ui.recyclerview.bindList

/**
 * Shows a questionnaire page's rows: the page's question, its choices and, where there is one, the
 * call to action. onClick gets the tapped row.
 */
fun RecyclerView.setupOnboardingItems(
    owner: LifecycleOwner,
    layoutManager: RecyclerView.LayoutManager,
    items: StateFlow<List<RendaToEvent>>,
    onClick: (RendaToEvent) -> Unit,
) {
    this.layoutManager = layoutManager
    bindList(owner.lifecycleScope, items, AdapterConfig(OnboardingItemDiff, onClick, ::layoutOf))
}

private fun layoutOf(item: RendaToEvent): Int = when (item) {
    is StepItem -> R.layout.item_onboarding_header
    OnboardingCtaLesson, OnboardingCtaBack -> R.layout.item_onboarding_cta
    else -> R.layout.item_selectable
}

private object OnboardingItemDiff : DiffUtil.ItemCallback<RendaToEvent>() {
    // A row is the same row when it shows the same choice, whatever its state.
    override fun areItemsTheSame(oldItem: RendaToEvent, newItem: RendaToEvent): Boolean = when {
        oldItem is onboarding.SelectableItem && newItem is onboarding.SelectableItem ->
            oldItem.language == newItem.language && oldItem.course == newItem.course
        oldItem is onboarding.LevelItem && newItem is onboarding.LevelItem -> oldItem.levelValue == newItem.levelValue
        else -> oldItem::class == newItem::class
    }

    override fun areContentsTheSame(oldItem: RendaToEvent, newItem: RendaToEvent): Boolean = oldItem == newItem
}
