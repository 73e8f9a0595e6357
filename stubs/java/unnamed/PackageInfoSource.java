// Stand-in for the SDK's package info source: the context and PackageManager it reads the app's package info from.
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PackageInfoSource {
    public final Context context;
    public final PackageManager packageManager;

    public PackageInfoSource(Context context, PackageManager packageManager) {
        this.context = context;
        this.packageManager = packageManager;
    }
}
