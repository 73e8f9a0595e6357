// Stand-in for WorkManager's package-private WorkSpec: j holds its constraints.
package unnamed;

import androidx.work.NetworkType;

public class cz2 {
    public final Constraints j;

    public cz2(NetworkType requiredNetworkType) {
        j = new Constraints(requiredNetworkType);
    }

    public static class Constraints {
        private final NetworkType requiredNetworkType;

        public Constraints(NetworkType requiredNetworkType) {
            this.requiredNetworkType = requiredNetworkType;
        }

        /** The network type the work needs. */
        public NetworkType b() {
            return requiredNetworkType;
        }
    }
}
