/*
 * Passes both dependencies to BaseViewModel and adds no behaviour of its own.
 */
package app.blocker

import app.base.BaseViewModel
import crash.CrashReporter
import user.repository.UserRepository

class BlockerViewModel(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
) : BaseViewModel(crashlytics, userRepository),
    BlockerDependencies
