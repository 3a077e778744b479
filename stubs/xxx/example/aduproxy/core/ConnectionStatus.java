// Stand-in for the VPN engine (OpenVPN core, xxx.example.aduproxy.core): the level that comes with each state.
package xxx.example.aduproxy.core;

public enum ConnectionStatus {
    LEVEL_START,
    LEVEL_CONNECTED,
    LEVEL_NOTCONNECTED
}
