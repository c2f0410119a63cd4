package com.belriria.student.feature.dashboard.settings.consent_settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.consent.ui.ConsentSettingsViewModel
import app.consent.ui.SubscribeActionsCollector
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import com.google.android.material.appbar.MaterialToolbar
import diffing.ListDiffer
import flows.launchInViewLifecycle
import javax.inject.Inject
import settings.ClickAction
import settings.SettingsListEntry
import settingslist.FaqItem
import ui.recyclerview.AdapterConfig
import ui.recyclerview.BindingViewHolder
import ui.recyclerview.bindList

/**
 * The privacy settings: the analytical and marketing consents as switches; save stores them on
 * the server and closes the screen.
 */
class ConsentModeSettingsFragment : BaseFragment() {

    @Inject
    override lateinit var viewModel: ConsentSettingsViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_consent_mode_settings, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<MaterialToolbar>(R.id.toolbar)!!.setNavigationOnClickListener { findNavController().popBackStack() }
        val list = view.findViewById<RecyclerView>(R.id.recycler_view)!!
        list.layoutManager = LinearLayoutManager(requireContext())
        list.bindList(
            viewLifecycleOwner.lifecycleScope,
            viewModel.items,
            AdapterConfig<SettingsListEntry, BindingViewHolder<SettingsListEntry>>(ListDiffer(), ::onRowClicked) { entry ->
                if (entry is ClickAction) R.layout.item_divider else R.layout.item_settings_list
            },
        )
        val save = view.findViewById<Button>(R.id.save_button)!!
        save.setOnClickListener { viewModel.onSaveButtonClicked() }
        launchInViewLifecycle { viewModel.isLoading.collect { save.isEnabled = !it } }
        launchInViewLifecycle { SubscribeActionsCollector(this@ConsentModeSettingsFragment).collect() }
    }

    /** A tapped switch row turns its consent over. */
    private fun onRowClicked(entry: SettingsListEntry) {
        when (entry) {
            is FaqItem.Analytical -> viewModel.onItemSwitchStateChanged(entry, !entry.isChecked)
            is FaqItem.Marketing -> viewModel.onItemSwitchStateChanged(entry, !entry.isChecked)
            else -> Unit
        }
    }
}
