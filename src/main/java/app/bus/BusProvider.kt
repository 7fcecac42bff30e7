/*
 * Holds one shared EventBus, created once when the object is first accessed.
 */
package app.bus

object BusProvider {

    val bus = EventBus()
}
