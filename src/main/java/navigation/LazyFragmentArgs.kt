package navigation

import android.os.Bundle
import androidx.navigation.NavArgs
import androidx.navigation.NavArgsLazy
import kotlin.reflect.KClass

/**
 * Navigation arguments read on first use from the bundle the producer gives (an activity's intent
 * extras), as navArgs() reads a fragment's arguments.
 */
class LazyFragmentArgs<Args : NavArgs>(
    navArgsClass: KClass<Args>,
    argumentProducer: () -> Bundle
) : Lazy<Args> by NavArgsLazy(navArgsClass, argumentProducer)
