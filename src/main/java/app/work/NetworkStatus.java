/*
 * An immutable value of four network flags, compared by value so StateTracker drops a reading
 * equal to the last one.
 */
package app.work;

/**
 * The state of the active network, as the network constraint controllers read it.
 */
public final class NetworkStatus {
    public final boolean connected;
    public final boolean validated;
    public final boolean metered;
    public final boolean notRoaming;

    public NetworkStatus(boolean connected, boolean validated, boolean metered, boolean notRoaming) {
        this.connected = connected;
        this.validated = validated;
        this.metered = metered;
        this.notRoaming = notRoaming;
    }

    @Override
    public boolean equals(Object obj) {
        // The instanceof check also rejects null.
        if (!(obj instanceof NetworkStatus)) return false;
        NetworkStatus other = (NetworkStatus) obj;
        return connected == other.connected && validated == other.validated && metered == other.metered && notRoaming == other.notRoaming;
    }

    @Override
    public int hashCode() {
        // Each flag owns one bit, so the 16 combinations give 16 distinct codes: connected,
        // validated and not roaming gives 1|2|8 = 11.
        return (connected ? 1 : 0) | (validated ? 2 : 0) | (metered ? 4 : 0) | (notRoaming ? 8 : 0);
    }

    @Override
    public String toString() {
        return "[ Connected=" + connected + " Validated=" + validated + " Metered=" + metered + " NotRoaming=" + notRoaming + " ]";
    }
}
