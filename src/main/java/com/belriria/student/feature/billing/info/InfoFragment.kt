/*
 * Shows a bottom sheet whose title, description and button text come from a view model model
 * selected by the info type in the arguments. The fragment hands the info type to the view model
 * in onCreate, then inflates and binds the layout. In the dark style it recolours the views by
 * hand after the first binding pass. Two coroutines tied to the view lifecycle then run: one
 * subscribes to actions, and the other renders every model emission. A cancelled dialog is
 * reported to the view model.
 */
package com.belriria.student.feature.billing.info

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.navArgs
import app.databinding.InfoBinding
import app.info.InfoFragmentArgs
import app.info.InfoView
import app.info.SubscribeToActionsCoroutine
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseBottomSheetDialogFragment
import com.belriria.student.architecture.base.BottomSheetStyle
import flows.TransformedFlow
import kotlinx.coroutines.flow.collectLatest
import ui.text.setTextWithLinks
import flows.launchInViewLifecycle

class InfoFragment : BaseBottomSheetDialogFragment() {

    private val args by navArgs<InfoFragmentArgs>()
    override lateinit var viewModel: InfoView

    private var currentBinding: InfoBinding? = null
    /**
     * Throws outside the window from onCreateView to onDestroyView, because currentBinding is null
     * there.
     */
    val binding: InfoBinding get() = currentBinding!!

    override fun getThemeOverride(): Int? {
        return when (args.style) {
            BottomSheetStyle.DEFAULT -> null
            BottomSheetStyle.DARK -> ContextCompat.getColor(requireContext(), R.color.darkJupiter)
        }
    }

    override fun isOtherPackagesScreen(): Boolean = args.style == BottomSheetStyle.DARK

    /**
     * DialogFragment calls onCancel only when the dialog is cancelled, such as by back or by
     * tapping outside, and not on a programmatic dismiss.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        viewModel.onCancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The info type must be set before the view subscribes to the model.
        viewModel.setInfoType(args.infoType)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        currentBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_info, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        currentBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (args.style == BottomSheetStyle.DARK) {
            // Applies the bound values now, so the manual colours below are not set before them.
            currentBinding!!.executePendingBindings()
            binding.title.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            binding.description.setTextColor(ContextCompat.getColor(requireContext(), R.color.graySoft))
            binding.footer.root.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.grayDarkMedium))
            binding.footer.labelView.setTextColor(ContextCompat.getColor(requireContext(), R.color.blueSoft))
        }

        launchInViewLifecycle {
            SubscribeToActionsCoroutine.subscribe(this@InfoFragment)
        }

        launchInViewLifecycle {
            // collectLatest drops an unfinished render when a newer model arrives, so the newest
            // model wins.
            TransformedFlow(viewModel.model, 3).collectLatest { model ->
                // Resource texts take precedence over plain texts
                val title = model.titleRes?.let { getString(it) } ?: model.title ?: ""
                val description = model.descriptionRes?.let { getString(it) } ?: model.description ?: ""
                // Links in the description are tinted with the primary colour, and taps on them go
                // to the view model's onLinkClicked.
                binding.description.setTextWithLinks(description, R.color.primary, viewModel::onLinkClicked)
                binding.title.text = title
                // buttonRes is used without a null check, so every model has to carry a button
                // string resource.
                binding.footer.setText(requireContext().getString(model.buttonRes))
            }
        }
    }
}
