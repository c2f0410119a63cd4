/*
 * Handles selection of a bottom navigation item. It builds navigation options with single-top
 * launch and restored state, plus one of two sets of four animations depending on whether the
 * target node is an ActivityRoutes.Destination. For primary items it also pops up to the innermost
 * start destination. It then navigates and reports the outcome as a Boolean.
 */
package com.google.android.material.navigation

import android.util.Log
import android.view.Menu
import androidx.appcompat.view.menu.f_2
import androidx.appcompat.view.menu.h_2
import com.google.android.material.bottomnavigation.BottomNavigationView
import destinations.DestinationMatcher
import navigation.ActivityRoutes
import navigation.NavController
import navigation.NavDestination
import navigation.StartDestinationStep
import navigation.Utils
import navigationui.NavItemSelectedListener
import platform.PlatformContext
import sequences.SequenceGenerators
import sequences.SequenceTerminals

class e_2(@JvmField val c: BottomNavigationView) :
        f_2.a_2 {
    /**
     * Menu changes need no handling here.
     */
    override fun a(menu: f_2?) {
    }

    override fun b(menu: f_2?, menuItem: h_2): Boolean {
        // If this returns null, nothing is navigated and false is returned.
        NavigationBarView.a(c)?.let { listener ->
            val controller = (listener as NavItemSelectedListener).navController as NavController
            val defaultOptions = Utils.Builder().apply {
                setLaunchSingleTop(true)
                setRestoreState(true)
                // Either !! throws NullPointerException when its call returns null. The node is
                // looked up by the menu item's id.
                controller.i()!!.o()!!.findNode(menuItem.itemId).let {
                    if (it is ActivityRoutes.Destination) {
                        setEnterAnim(2130772047)
                        setExitAnim(2130772048)
                        setPopEnterAnim(2130772049)
                        setPopExitAnim(2130772050)
                    } else {
                        setEnterAnim(2130837540)
                        setExitAnim(2130837541)
                        setPopEnterAnim(2130837542)
                        setPopExitAnim(2130837543)
                    }
                }

                // Only items without the secondary category bit in their order reset the back
                // stack to the start destination. Secondary items navigate on top of the current
                // stack.
                if ((menuItem.order and Menu.CATEGORY_SECONDARY) == 0) {
                    // Pop up to the start destination, following nested graphs down to the last one
                    val startDestination = SequenceTerminals.lastOf(
                        SequenceGenerators.generate(StartDestinationStep(1), controller.k())
                    ) as NavDestination
                    setPopUpTo(startDestination.k(), false, true)
                }
            }.build()

            return try {
                controller.o(menuItem.itemId, defaultOptions, null)

                // True unless the destination we've navigated to matches the MenuItem
                val currentDestination = controller.i()
                currentDestination == null || !DestinationMatcher.matches(menuItem.itemId, currentDestination)
            } catch (e: IllegalArgumentException) {
                Log.i(
                    "NavigationUI", "Ignoring onNavDestinationSelected for MenuItem " +
                            NavDestination.a_2.a(
                                PlatformContext(controller.h()), menuItem.itemId
                            ) + " as it cannot be found from the current destination " +
                            controller.i(), e
                )
                true
            }
        }
        // Reached only when no listener was found.
        return false
    }
}
