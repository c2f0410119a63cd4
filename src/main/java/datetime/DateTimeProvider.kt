package datetime

/**
 * The clock, behind a class so that time can be read through DI.
 */
class DateTimeProvider {
    /** Milliseconds since the epoch. */
    fun now(): Long = System.currentTimeMillis()
}
