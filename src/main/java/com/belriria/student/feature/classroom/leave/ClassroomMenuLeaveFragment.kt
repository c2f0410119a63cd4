/*
 * Shows a bottom sheet bound to a leave view model and a shared classroom view model. It hands the
 * first available classroom id to the leave model, starts action handling once the view exists,
 * and blocks dismissal while a leave is running.
 */
package com.belriria.student.feature.classroom.leave

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.classroom.presentation.ClassroomViewModel
import classroom.leave.ClassroomMenuLeaveViewModel
import classroom.leave.subscribeToActions
import com.belriria.student.architecture.base.BaseBottomSheetDialogFragment
import app.databinding.FragmentClassroomLeaveBinding as FragmentClassroomMenuLeaveBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import flows.launchInViewLifecycle as observe

class ClassroomMenuLeaveFragment: BaseBottomSheetDialogFragment() {
    private var currentBinding: FragmentClassroomMenuLeaveBinding? = null
    private val binding get() = currentBinding!!

    @Inject
    override lateinit var viewModel: ClassroomMenuLeaveViewModel
    @Inject
    lateinit var sharedViewModel: ClassroomViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the fragment's scope, so it runs once per instance and is cancelled if the fragment
        // is destroyed first.
        lifecycleScope.launch {
            // Suspends until a non-null classroom is emitted and takes only that first one, so
            // later changes are ignored.
            val classroomId = sharedViewModel.classroomClass.filterNotNull().first().id
            viewModel.setClassId(classroomId)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        currentBinding = FragmentClassroomMenuLeaveBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        binding.sharedViewModel = sharedViewModel
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        currentBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observe {
            subscribeToActions()
        }
        observe {
            // While loading is true, isCancelable is false, so back presses and outside taps
            // cannot dismiss the sheet. It becomes cancelable again when loading turns false.
            viewModel.isLeaveInProgress.collect { loading -> isCancelable = !loading }
        }
    }
}
