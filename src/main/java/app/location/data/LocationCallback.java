/*
 * Lets the dialogs ask their host activity for the current location and report back to it.
 */
package app.location.data;

import app.location.model.Location;

public interface LocationCallback {
	void onPermissionGranted();
	Location getLocation();
	void onLocationSaved();
}
