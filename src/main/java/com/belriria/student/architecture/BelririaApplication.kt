package com.belriria.student.architecture

import com.appsflyer.AppsFlyerLib
import com.belriria.student.di.DaggerApplicationComponent
import analytics2.SingularController
import dagger.android.a_2
import emoji.BundledEmojiConfig
import errors.BackgroundErrorRetryObserver
import injection.InjectingApplication
import push.LocalNotificationPresenter
import timelog.AppTimeLogger
import uimode.UiModeSwitcher
import v2.WorkScheduler
import work.factory.DelegatingWorkerFactory
import io.branch.referral.g_2
import androidx.lifecycle.J_2
import javax.inject.Inject

open class BelririaApplication : InjectingApplication() {

  /**
   * Lazy, so the component is built from this instance on first request rather than during
   * construction.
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
  lateinit var backgroundErrorRetryObserver: BackgroundErrorRetryObserver

    final override fun applicationInjector(): a_2<out InjectingApplication> = appComponent

    final override fun onCreate() {
        // The lateinit fields are read only after super.onCreate(). Reading one before it is set
        // throws UninitializedPropertyAccessException.
        super.onCreate()

        // Applied in Application.onCreate, so it runs before any activity builds its views.
        uiModeSwitcher.applyUiMode()
        J_2.c().lifecycle.apply {
            a(appTimeLogger)
            a(notificationPresenter)
            a(backgroundErrorRetryObserver)
        }
        g_2.l()
        g_2.p(this)
        //AppsFlyer
        appsFlyer.setMinTimeBetweenSessions(0)
        appsFlyer.setDebugLog(false)
        appsFlyer.init("YOUR_APPSFLYER_DEV_KEY", null, this)

        singularController.start()

        val config = BundledEmojiConfig(BundledEmojiConfig.Loader(this))
        config.b = true
        androidx.emoji2.text.c_2.f(config)

        // WorkManager is initialized with the injected factory, so workers are built through it.
        // This configuration must be in place before any work is scheduled.
        val builder = androidx.work.a_2.a_3()
        builder.t(workerFactory)
        val conf = androidx.work.a_2(builder)
        WorkScheduler.initialize(this, conf)
    }

    companion object{
        const val DEFAULT_VALUE = 0
    }
}
