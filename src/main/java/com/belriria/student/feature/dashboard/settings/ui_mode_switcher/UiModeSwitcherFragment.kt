package com.belriria.student.feature.dashboard.settings.ui_mode_switcher

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import app.databinding.SaveButtonScreenBinding
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import diffing.ListDiffer
import flows.launchInViewLifecycle
import javax.inject.Inject
import settings.ClickAction
import settings.SettingsListEntry
import ui.recyclerview.AdapterConfig
import ui.recyclerview.BindingViewHolder
import ui.recyclerview.bindList
import uimode.UiModeSwitcherViewModel
import uimode.subscribeToActionsCoroutine

/**
 * The theme of the app: follow the system, light or dark; the choice is stored and applied on
 * save, and the screen closes.
 */
class UiModeSwitcherFragment : BaseFragment() {

    @Inject
    override lateinit var viewModel: UiModeSwitcherViewModel

    private var currentBinding: SaveButtonScreenBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<SaveButtonScreenBinding>(inflater, R.layout.fragment_ui_mode_switcher, container, false)
        currentBinding = binding
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        currentBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        currentBinding!!.recyclerView.bindList(
            viewLifecycleOwner.lifecycleScope,
            viewModel.items,
            AdapterConfig<SettingsListEntry, BindingViewHolder<SettingsListEntry>>(ListDiffer(), viewModel::onItemSelected) { entry ->
                if (entry is ClickAction) R.layout.item_divider else R.layout.item_settings_list
            },
        )
        launchInViewLifecycle { subscribeToActionsCoroutine(this@UiModeSwitcherFragment) }
    }
}
