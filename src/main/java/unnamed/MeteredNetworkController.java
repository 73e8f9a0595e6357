package unnamed;

import android.content.Context;
import android.os.Build;

import androidx.work.Logger;
import androidx.work.NetworkType;
import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.constraints.trackers.Trackers;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

/**
 * Controller for tracking the metered network constraint.
 */
public class MeteredNetworkController extends ConstraintController<NetworkState> {
    public static final String TAG = Logger.tagWithPrefix("NetworkMeteredCtrlr");

    public MeteredNetworkController(Context context, TaskExecutor taskExecutor) {
        super(Trackers.getInstance(context, taskExecutor).getNetworkStateTracker());
    }

    // True when the work requires a metered network.
    @Override
    public boolean hasConstraint(WorkSpec workSpec) {
        // Work with any other network type is not held back by this controller.
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.METERED;
    }

    // True while the work has to wait for a connected, metered network.
    @Override
    public boolean isConstrained(NetworkState networkState) {
        if (Build.VERSION.SDK_INT < 26) {
            // Metered state isn't available in API < 26, fall back to connected status.
            Logger.get().debug(TAG, "Metered network constraint is not supported before API 26, only checking for connected state.");
            return !networkState.isConnected();
        }
        // From API 26 on, both isConnected() and isMetered() must be true to stop waiting. If either is
        // false, the work stays blocked.
        return !(networkState.isConnected() && networkState.isMetered());
    }
}
