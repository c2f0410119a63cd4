/*
 * Implements the app component by handing both dependencies straight to BaseViewModel, adding no
 * behaviour of its own.
 */
package app.component

import app.base.BaseViewModel
import crash.CrashReporter
import user.repository.UserRepository

class AppComponentImpl(crashlytics: CrashReporter, userRepository: UserRepository) : AppComponent, BaseViewModel(crashlytics, userRepository)
