/*
 * Carries one state change to VpForce's listeners, with an optional log.
 */
package app.scopeutils

/**
 * One connection state for VpForce's listeners, with the connection log so far when it ends a connect
 * attempt ([log] is a copy: ConnectionLog is cleared on the next disconnect).
 */
class StatusUpdate(val state: ConnectionState, log: List<String>?) {
    /**
     * A null log stays null, and an empty one gives an empty copy.
     */
    val log: List<String>? = log?.toList()
}
