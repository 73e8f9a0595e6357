package unnamed;

import android.content.Context;
import android.os.Build;

import androidx.work.NetworkType;

/**
 * Controller for tracking the metered network constraint.
 */
public class MeteredNetworkController extends sr<bd1> {
    public static final String TAG = i31.f("NetworkMeteredCtrlr");

    public MeteredNetworkController(Context context, nf2 taskExecutor) {
        super(xj2.c(context, taskExecutor).d());
    }

    // True when the work requires a metered network.
    @Override
    public boolean b(cz2 workSpec) {
        // Work with any other network type is not held back by this controller.
        return workSpec.j.b() == NetworkType.METERED;
    }

    // True while the work has to wait for a connected, metered network.
    @Override
    public boolean c(bd1 networkState) {
        if (Build.VERSION.SDK_INT < 26) {
            // Metered state isn't available in API < 26, fall back to connected status.
            i31.c().a(TAG, "Metered network constraint is not supported before API 26, only checking for connected state.");
            return !networkState.a();
        }
        // From API 26 on, both a() and b() must be true to stop waiting. If either is false, the
        // work stays blocked.
        return !(networkState.a() && networkState.b());
    }
}
