/*
 * Contract for an object that can drop listeners and be reset; each listener receives the changed
 * item list.
 */
package listeners

interface Observable {

    fun removeListener(listener: Listener)

    fun reset()

    fun interface Listener {
        fun onChanged(items: ArrayList<*>)
    }
}
