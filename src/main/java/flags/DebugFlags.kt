/*
 * Holds a process-wide debug switch that starts off and that enable turns on.
 */
package flags

object DebugFlags {

  private var enabled: Boolean = false
  private val TAG = DebugFlags::class.java.canonicalName

  @Suppress("MemberVisibilityCanBePrivate")
  fun enable() {
    enabled = true
  }

}
