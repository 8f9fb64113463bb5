/*
 * Declares the single no-argument init hook that RoomRepository implements.
 */
package app.init

interface Initializer {
    fun init()
}
