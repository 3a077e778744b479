/*
 * Measures a server's reachability by timing one TCP connect. Callers must run pingServer off the
 * main thread, because it blocks for up to two seconds plus the name lookup.
 */
@file:JvmName("PingServer")

package app.core

import java.net.InetSocketAddress
import java.net.Socket

/** The servers' OpenVPN port (their ovpPorts), on which a server that is up answers a TCP connect. */
const val PING_PORT = 1194

/** Returned when the server does not answer within the timeout. */
const val PING_UNREACHABLE = 9999L

/**
 * Blocking: the time in whole milliseconds (rounded up) of a TCP connect to [host]:[PING_PORT], or
 * [PING_UNREACHABLE] when it fails or takes longer than two seconds.
 */
fun pingServer(host: String): Long {
    // The name lookup in InetSocketAddress falls inside the timed span. Example: a connect that
    // takes 1.2 ms gives (1_200_000 + 999_999) / 1_000_000 = 2.
    val start = System.nanoTime()
    return try {
        Socket().use { it.connect(InetSocketAddress(host, PING_PORT), 2000) }
        (System.nanoTime() - start + 999_999) / 1_000_000
    } catch (e: Exception) {
        PING_UNREACHABLE
    }
}
