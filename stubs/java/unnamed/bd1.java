// Stand-in for WorkManager's package-private NetworkState: connected and metered flags.
package unnamed;

public class bd1 {
    private final boolean connected;
    private final boolean metered;

    public bd1(boolean connected, boolean metered) {
        this.connected = connected;
        this.metered = metered;
    }

    /** Connected. */
    public boolean a() {
        return connected;
    }

    /** Metered. */
    public boolean b() {
        return metered;
    }
}
