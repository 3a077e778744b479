/*
 * A fun interface, so a Kotlin lambda converts to it directly.
 */
package app.scopeutils

/**
 * Receives VpForce's status updates on the UI scope.
 */
fun interface VpnStatusListener {
    fun onStatusChanged(status: StatusUpdate)
}
