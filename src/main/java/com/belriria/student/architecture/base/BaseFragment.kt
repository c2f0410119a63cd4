/*
 * Base class for injected fragments. After the view is created, it binds state and event
 * collectors through FlowObserver. bindLoading maps a Boolean flow onto the host activity's
 * full-screen loader: true shows the loader and false hides it.
 */
package com.belriria.student.architecture.base

import android.os.Bundle
import android.view.View
import dagger.android.support.DaggerFragment
import app.base.BaseActivity
import app.base.BaseView
import baseui.FragmentEventCollector
import baseui.FragmentStateCollector
import analytics2.ErrorHandler
import app.flow.FlowObserver
import javax.inject.Inject
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import viewmodel.ViewModelFactory

abstract class BaseFragment : DaggerFragment() {

  @Inject
  lateinit var viewModelFactory: ViewModelFactory
  @Inject
  lateinit var navigator: ErrorHandler

  abstract val viewModel: BaseView

  fun bindLoading(isLoading: StateFlow<Boolean>) {
    FlowObserver.bind(this) {
      // A StateFlow never completes, so this collection lasts as long as FlowObserver.bind keeps
      // it running.
      isLoading.collect(LoadingStateCollector(this@BaseFragment))
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    FlowObserver.bind(this, FragmentStateCollector(this))
    FlowObserver.bind(this, FragmentEventCollector(this))
  }

  private class LoadingStateCollector(private val fragment: BaseFragment) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
      (fragment.requireActivity() as? BaseActivity)?.let {
        if (value) {
          it.showFullScreenLoader()
        } else {
          it.hideFullScreenLoader()
        }
      }
    }
  }
}
