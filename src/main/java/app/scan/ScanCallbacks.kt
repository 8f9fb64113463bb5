/*
 * Holds a shared completion listener and a running-worker reference as mutable globals.
 */
package app.scan

object ScanCallbacks {
    var completeListener: CompleteListener? = null
    var activeWorker: ScanWorker? = null

    interface CompleteListener {
        fun complete()
    }
}
