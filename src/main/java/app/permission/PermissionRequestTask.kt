/*
 * Checks the given permissions through PermissionChecker and hands the one result to every
 * listener held by the inherited registry.
 */
package app.permission

import android.content.Context
import kotlin.collections.m_2
import listeners.ListenerRegistry
import permissioncheck.PermissionChecker

class PermissionRequestTask(private val context: Context, private val permissions: Array<String>) :
    ListenerRegistry() {

    override fun send() {
        PermissionChecker.checkPermissions(context, m_2.G(permissions)).let { result ->
            listeners.forEach { it.onChanged(result) }
        }
    }
}
