/*
 * Single logging point for the VPN connection; both levels are public fields that callers may
 * change at run time.
 */
package app.scopeutils

import android.util.Log

/**
 * Logs the VPN connection at [logLevel] when that is at least [minLevel], and keeps each line in
 * ConnectionLog.
 */
object VpnLogger {
    @JvmField
    var logLevel = Log.INFO

    @JvmField
    var minLevel = Log.DEBUG

    @JvmStatic
    fun log(message: String, tag: String) {
        // Example: a logLevel of VERBOSE (2) is below DEBUG (3), so the line is neither printed
        // nor kept.
        if (logLevel < minLevel) return
        Log.println(logLevel, tag, message)
        ConnectionLog.entries.add(message)
    }
}
