package com.ellarel.birla;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's last known position (GPS first, then network); 0 when there is none.
 */
public class GPSTracker {
	private final Context mContext;
	private Location location;

	public GPSTracker(Context context) {
		mContext = context;
	}

	public Location getLocation() {
		try {
			LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
			String[] providers = { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER };
			for (String provider : providers) {
				if (location == null && lm.isProviderEnabled(provider)) {
					location = lm.getLastKnownLocation(provider);
				}
			}
		} catch (Exception e) {
			// no permission or no location service: stays unknown
			e.getMessage();
		}
		return location;
	}

	public double getLatitude() {
		return location != null ? location.getLatitude() : 0;
	}

	public double getLongitude() {
		return location != null ? location.getLongitude() : 0;
	}
}
