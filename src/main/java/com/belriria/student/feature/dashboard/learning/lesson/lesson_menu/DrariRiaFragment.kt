/*
 * Shows a lesson menu as a list in a bottom sheet. Once the view exists, it starts observing the
 * view model's state and effects through FlowObserver. It then binds viewModel.menuItems to the
 * RecyclerView using a comparator, a view holder factory and a single row layout. Each row is
 * filled by DrariRiaBinder together with the view model.
 */
package com.belriria.student.feature.dashboard.learning.lesson.lesson_menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.belriria.student.architecture.base.BaseBottomSheetDialogFragment
import comparators.LessonMenuItemComparator
import app.databinding.FragmentDrariRiaBinding as LessonMenuBinding
import decoration.LessonMenuItemDecoration
import app.lesson4.LessonSharedContract
import com.belriria.student.R
import drariria.DrariRiaViewModel
import drariria.ObserveEffectLambda
import drariria.ObserveStateLambda
import app.flow.FlowObserver
import ui.recyclerview.AdapterConfig
import ui.recyclerview.BindingViewHolder
import app.databinding.ItemSettingsListBinding
import drariria.DrariRiaBinder
import settingslist.FaqItem
import ui.recyclerview.bindList
import ui.recyclerview.replaceItemDecorations

class DrariRiaFragment : BaseBottomSheetDialogFragment() {

    private var currentBinding: LessonMenuBinding? = null
    override lateinit var viewModel: DrariRiaViewModel
    lateinit var adapter: LessonSharedContract

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        currentBinding = LessonMenuBinding.inflate(inflater, container, false)
        currentBinding!!.lifecycleOwner = viewLifecycleOwner
        return currentBinding!!.root
    }

    override fun onDestroyView() {
        // The adapter is detached while the binding is still non-null, so the RecyclerView lets go
        // of its adapter and holders before the binding is dropped.
        currentBinding!!.recyclerView.adapter = null
        super.onDestroyView()
        currentBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // viewModel must already be assigned here, because the observers and bindList below read
        // it.
        FlowObserver.observe(this, ObserveStateLambda(this))
        FlowObserver.observe(this, ObserveEffectLambda(this))

        currentBinding!!.recyclerView.apply {
            // The items are collected in the view lifecycle scope, which is cancelled when the
            // view is destroyed. The cast to ItemSettingsListBinding holds only because every row
            // uses item_settings_list.
            bindList(viewLifecycleOwner.lifecycleScope, viewModel.menuItems, AdapterConfig(LessonMenuItemComparator(), { parent, layout -> BindingViewHolder<FaqItem>(parent, layout, { binding, _ -> DrariRiaBinder.bind(binding as ItemSettingsListBinding, viewModel) }) }, { R.layout.item_settings_list }))
            replaceItemDecorations(LessonMenuItemDecoration(context))
            // With no item animator, list updates appear without change animations.
            itemAnimator = null
        }
    }
}
