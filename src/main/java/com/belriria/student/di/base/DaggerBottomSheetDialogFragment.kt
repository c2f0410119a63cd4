/*
 * Lets a material bottom sheet take part in Dagger's Android injection and hand an injector to its
 * child fragments.
 */
package com.belriria.student.di.base

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

open class DaggerBottomSheetDialogFragment : BottomSheetDialogFragment(),
    HasAndroidInjector {

    @Inject
    lateinit var mChildFragmentInjector: DispatchingAndroidInjector<Any>

    /**
     * Child fragments that ask their host for an injector get this injected dispatcher.
     */
    override fun androidInjector(): AndroidInjector<Any> = mChildFragmentInjector

    override fun onAttach(context: Context) {
        // Injection happens before super.onAttach, so @Inject fields, including those of
        // subclasses, are set before the later lifecycle callbacks.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }
}
