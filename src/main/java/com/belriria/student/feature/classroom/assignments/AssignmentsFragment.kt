package com.belriria.student.feature.classroom.assignments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DiffUtil
import app.lesson.AssignmentsArgs
import app.lesson.AssignmentsViewModel
import app.classroom.presentation.ClassroomViewModel
import app.classroom.assignment.AssignmentItem
import app.databinding.RecyclerViewBinding
import app.lifecycle.launchOnLifecycle
import app.lifecycle.launchOnViewLifecycle
import ui.recyclerview.AdapterConfig
import app.list.addLastItemListener
import app.list.setupList
import app.overlay.VideoScrollListener
import com.belriria.student.architecture.base.BaseFragment
import javax.inject.Inject

class AssignmentsFragment : BaseFragment() {

    @Inject
    override lateinit var viewModel: AssignmentsViewModel
    private val args: AssignmentsArgs by navArgs()

    @Inject
    lateinit var navigator2: ClassroomViewModel
    private var videoScrollListener: VideoScrollListener? = null

    private var _binding: RecyclerViewBinding? = null
    private val diffCallback = AssignmentsDiffCallback()

    /**
     * Valid only between onCreateView and onDestroyView. Access outside that window throws.
     */
    val binding: RecyclerViewBinding
        get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment instance, not each time the view is recreated. The refresh in
        // onStart reloads every time the fragment starts.
        viewModel.initialize(args.uuid, args.kind, args.title)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = RecyclerViewBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        return binding.root
    }

    /**
     * The listener and adapter are released through binding, so this must run before _binding is
     * cleared. The getter throws once it is null.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        videoScrollListener?.detach()
        videoScrollListener?.let { binding.recyclerView.removeOnScrollListener(it) }
        videoScrollListener = null
        binding.recyclerView.adapter = null
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        viewModel.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.post {
            setupRecyclerView()
        }

        launchOnViewLifecycle {
            viewModel.openDetailsEvents.collectOnEachWithLifecycle {
                // Only the second component, size, is passed on.
                val (_, size) = it
                requireActivity().startMainActivity(
                    MainActivity.LESSONS_DETAILS,
                    LessonDetailsArgument(size = size)
                )
            }
        }

        launchOnLifecycle {
            viewModel.viewStates.collectOnEach { viewState ->
                if (viewState.openViaAppEvent && viewState.isLogged) {
                    // The flag is cleared before navigating, so later emissions of the same state
                    // do not open the app again.
                    viewModel.openViaAppEvent = false
                    viewModel.goToApp()
                }
            }
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.setupList(
            scope = viewLifecycleOwner.lifecycleScope,
            dataSource = viewModel.items,
            config = AdapterConfig(
                diffCallback = diffCallback,
                navigatorProvider = { navigator2 },
                viewTypeProvider = { item -> item.viewType }
            )
        )

        // Kept in a field so onDestroyView can detach and unregister it.
        VideoScrollListener().apply {
            binding.recyclerView.addOnScrollListener(this)
            videoScrollListener = this
        }
        binding.recyclerView.addLastItemListener(
            viewLifecycleOwner,
            { viewModel.loadMore() },
            { viewModel.onLastItemHidden() }
        )
    }

    class AssignmentsDiffCallback : DiffUtil.ItemCallback<AssignmentItem>() {

        // Only items of the same known kind are compared by value.
        override fun areContentsTheSame(oldItem: AssignmentItem, newItem: AssignmentItem): Boolean {
            // Subclasses not listed below always compare as changed and are rebound.
            if (oldItem.javaClass == newItem.javaClass) {
                if (oldItem is AssignmentItem.Assignment && newItem is AssignmentItem.Assignment) {
                    return oldItem == newItem
                }
                if (oldItem is AssignmentItem.Summary && newItem is AssignmentItem.Summary) {
                    return oldItem == newItem
                }
                if (oldItem is AssignmentItem.Header && newItem is AssignmentItem.Header) {
                    return oldItem == newItem
                }
            }
            return false
        }

        /**
         * Both id and class must match, so items of different kinds that share an id are treated
         * as separate rows.
         */
        override fun areItemsTheSame(oldItem: AssignmentItem, newItem: AssignmentItem): Boolean =
            oldItem.id == newItem.id && oldItem.javaClass == newItem.javaClass
    }
}
