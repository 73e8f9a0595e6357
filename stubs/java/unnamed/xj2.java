// Stand-in for WorkManager's package-private Trackers: d() reads the network state from ConnectivityManager.
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class xj2 {
    /** Reads a current state. */
    public interface Tracker<T> {
        T a();
    }

    public final nf2 taskExecutor;
    private final Tracker<bd1> networkStateTracker;

    private xj2(Context context, nf2 taskExecutor) {
        this.taskExecutor = taskExecutor;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        networkStateTracker = () -> {
            NetworkInfo info = cm.getActiveNetworkInfo();
            return new bd1(info != null && info.isConnected(), cm.isActiveNetworkMetered());
        };
    }

    public static xj2 c(Context context, nf2 taskExecutor) {
        return new xj2(context.getApplicationContext(), taskExecutor);
    }

    /** The network state tracker. */
    public Tracker<bd1> d() {
        return networkStateTracker;
    }
}
