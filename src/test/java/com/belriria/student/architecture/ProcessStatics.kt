package com.belriria.student.architecture

import androidx.work.impl.WorkManagerImpl
import com.google.firebase.FirebaseApp
import io.branch.referral.Branch
import org.robolectric.util.ReflectionHelpers

/**
 * WorkManager, Firebase and Branch keep their instances in statics, which outlive a test's
 * Application in Robolectric's shared sandbox. Tests that start the app (created lazily, after
 * this) forget them first, as a new process would.
 */
object ProcessStatics {
    @JvmStatic
    fun forget() {
        WorkManagerImpl.setDelegate(null)
        ReflectionHelpers.setStaticField(WorkManagerImpl::class.java, "sDefaultInstance", null)
        FirebaseApp.clearInstancesForTest()
        ReflectionHelpers.callStaticMethod<Unit>(Branch::class.java, "shutDown")
    }
}
