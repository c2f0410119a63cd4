/*
 * Sets up app-wide services once when the process starts. The Dagger component is built lazily and
 * returned as the application injector. onCreate then applies the UI mode, registers observers on
 * the process lifecycle, starts the Branch, AppsFlyer and Singular SDKs, installs bundled emoji
 * support, and initializes WorkManager with the injected worker factory. The injected fields are
 * read only after super.onCreate() has run.
 */
package com.belriria.student.architecture

import com.appsflyer.AppsFlyerLib
import com.belriria.student.di.DaggerApplicationComponent
import analytics2.SingularController
import dagger.android.AndroidInjector
import emoji.BundledEmojiConfig
import dialog.ScopeLifecycleObserver
import injection.InjectingApplication
import push.LocalNotificationPresenter
import timelog.AppTimeLogger
import uimode.UiModeSwitcher
import work.factory.DelegatingWorkerFactory
import io.branch.referral.Branch
import androidx.emoji2.text.EmojiCompat
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Configuration
import androidx.work.WorkManager
import javax.inject.Inject

open class BelririaApplication : InjectingApplication() {

  /**
   * Built on first access. applicationInjector is the only reader, so every injection shares this
   * one component instance.
   */
  private val appComponent by lazy { DaggerApplicationComponent.factory().create(this) }

  @Inject
  lateinit var notificationPresenter: LocalNotificationPresenter

  @Inject
  lateinit var workerFactory: DelegatingWorkerFactory

  @Inject
  lateinit var uiModeSwitcher: UiModeSwitcher

  @Inject
  lateinit var appTimeLogger: AppTimeLogger

  @Inject
  lateinit var appsFlyer: AppsFlyerLib

  @Inject
  lateinit var singularController: SingularController

  @Inject
  lateinit var backgroundErrorRetryObserver: ScopeLifecycleObserver

    /**
     * Final, so subclasses cannot swap in another component.
     */
    final override fun applicationInjector(): AndroidInjector<out InjectingApplication> = appComponent

    final override fun onCreate() {
        super.onCreate()

        uiModeSwitcher.applyMode()
        // ProcessLifecycleOwner reports app-wide foreground and background changes, not
        // per-activity ones, so these observers see one event stream for the whole app.
        ProcessLifecycleOwner.get().lifecycle.apply {
            addObserver(appTimeLogger)
            addObserver(notificationPresenter)
            addObserver(backgroundErrorRetryObserver)
        }
        Branch.enableLogging()
        Branch.getAutoInstance(this)
        //AppsFlyer
        appsFlyer.setMinTimeBetweenSessions(0)
        appsFlyer.setDebugLog(false)
        appsFlyer.init("YOUR_APPSFLYER_DEV_KEY", null, this)

        singularController.start()

        val config = BundledEmojiConfig(BundledEmojiConfig.Loader(this))
        config.setReplaceAll(true)
        EmojiCompat.init(config)

        val builder = Configuration.Builder()
        builder.setWorkerFactory(workerFactory)
        val conf = builder.build()
        // WorkManager can be initialized only once per process, so this must remain the single
        // place that configures it.
        WorkManager.initialize(this, conf)
    }

    companion object{
        const val DEFAULT_VALUE = 0
    }
}
