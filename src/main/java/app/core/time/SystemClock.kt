/*
 * Implements Clock by reading the JVM wall clock through System.currentTimeMillis.
 */
package app.core.time

class SystemClock : Clock {
  override fun timeMillis() = System.currentTimeMillis()
}
