/*
 * Scans the last known fix of each enabled location provider and reports the newest by fix time to
 * onLocation, or null when none has one. Both callbacks run synchronously on the caller's thread.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The freshest last known location of the enabled providers (null when none has one).
 */
public final class LocationProvider {
	private final Context context;

	public LocationProvider(Context context) {
		this.context = context;
	}

	public void requestLocation(Function1<Location, Unit> onLocation, Function1<Exception, Unit> onError) {
		Location best = null;
		// Without location permission, getLastKnownLocation throws SecurityException. Because that
		// is a RuntimeException, it is caught here and sent to onError instead.
		try {
			LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			for (String provider : manager.getProviders(true)) {
				Location location = manager.getLastKnownLocation(provider);
				// The later getTime wins, and on equal times the provider found first is kept.
				if (location != null && (best == null || location.getTime() > best.getTime())) {
					best = location;
				}
			}
		} catch (RuntimeException e) {
			onError.invoke(e);
			return;
		}
		onLocation.invoke(best);
	}
}
