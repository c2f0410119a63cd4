/*
 * Defines a source of the current time in milliseconds, so callers can swap implementations.
 */
package app.core.time

interface Clock {
  fun timeMillis(): Long
}
