/*
 * The five states VpForce reports to its listeners and FragmentViewModel switches on.
 */
package app.scopeutils

/**
 * The app's VPN connection states, as VpForce maps the engine's states to them.
 */
enum class ConnectionState {
    NOT_CONNECTED, CONNECTING, CONNECTED, DISCONNECTING, CONNECT_FAIL
}
