/*
 * Runs one step of the language chooser. onCreate hands the step's mode from the navigation
 * arguments to the injected view model. The view lists the view model's languages in a recycler
 * view whose row taps go to selectLanguage, while the view model's actions drive navigation.
 * NavigateToMode pushes this same fragment again with the next mode, Dismiss pops the current
 * step, and RestartApplication restarts the app. The binding exists only between onCreateView and
 * onDestroyView.
 */
package com.belriria.student.feature.dashboard.language_chooser

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.dashboard.languagechooser.ActionLanguageChooserFragmentSelf
import app.dashboard.languagechooser.LanguageChooserFragmentArgs
import app.dashboard.languagechooser.LanguageChooserViewModel
import app.databinding.LanguageChooserBinding
import app.flow.FlowObserver
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import diffing.ListDiffer
import extensions.ActivityExtensions
import kotlinx.coroutines.flow.collectLatest
import ui.recyclerview.AdapterConfig
import ui.recyclerview.bindList
import javax.inject.Inject

/**
 * The language chooser: the language to learn, then, on top of it, the language to learn it from.
 * The pair is stored as the user's course and the app starts again on it.
 */
class LanguageChooserFragment : BaseFragment() {
    private val arguments: LanguageChooserFragmentArgs by navArgs()
    /**
     * Kept nullable so the view can be released in onDestroyView while the fragment itself stays
     * in the back stack.
     */
    private var currentBinding: LanguageChooserBinding? = null

    @Inject
    lateinit var languageChooserViewModel: LanguageChooserViewModel

    override val viewModel: LanguageChooserViewModel get() = languageChooserViewModel

    /**
     * Throws if read outside the span from onCreateView to onDestroyView.
     */
    val binding: LanguageChooserBinding get() = currentBinding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment instance; a view rebuilt from the back stack does not set the
        // mode again.
        viewModel.selectMode(arguments.mode)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        DataBindingUtil.inflate<LanguageChooserBinding>(inflater, R.layout.fragment_language_chooser, container, false)
            .also { binding ->
                currentBinding = binding
                binding.setViewModel(viewModel)
                // The view's lifecycle owner, not the fragment, so bound observers stop with the
                // view even while the fragment lives on.
                binding.lifecycleOwner = viewLifecycleOwner
            }
            .root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each row uses item_selectable, and ListDiffer works out the changes between list
        // emissions. A tapped row passes its RendaToEvent to selectLanguage. Collection runs in
        // the view's scope and ends with the view.
        binding.recyclerView.bindList(
            viewLifecycleOwner.lifecycleScope, viewModel.observeLanguages(),
            AdapterConfig(ListDiffer(), viewModel::selectLanguage, { R.layout.item_selectable })
        )
        // collectLatest cancels the handling of an action if a newer one arrives before it is
        // done.
        FlowObserver.observe(this) {
            viewModel.actions.collectLatest { action ->
                when (action) {
                    is LanguageChooserAction.NavigateToMode ->
                        findNavController().navigate(ActionLanguageChooserFragmentSelf(action.mode))
                    // Pops only the current step, so in the source-language step this returns to
                    // the target-language list.
                    LanguageChooserAction.Dismiss -> findNavController().popBackStack()
                    LanguageChooserAction.RestartApplication -> ActivityExtensions.restartApplication(requireActivity())
                }
            }
        }
    }

    override fun onDestroyView() {
        // The adapter is detached first so the recycler view lets go of its view holders. This has
        // to come before the binding reference is dropped, because binding throws once
        // currentBinding is null.
        binding.recyclerView.adapter = null
        currentBinding = null
        super.onDestroyView()
    }
}
