/*
 * Stand-in for Google Maps' GoogleMap, under the names its callers use: a(boolean) and b(boolean)
 * set map controls, setMyLocationEnabled the my-location layer, which isMyLocationEnabled
 * answers, and moveCamera moves the camera. Nothing is drawn.
 */
package com.google.android.gms.maps;

public class GoogleMap {

    /**
     * A listener interface of the map that its host implements; it has no calls here.
     */
    public interface a_2 {
    }

    private boolean controlA;
    private boolean controlB;
    private boolean myLocationEnabled;
    private CameraUpdate camera;

    GoogleMap() {
    }

    public void a(boolean enabled) {
        controlA = enabled;
    }

    public void b(boolean enabled) {
        controlB = enabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        // No permission check here, unlike the library, which throws SecurityException without
        // location permission.
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
    }
}
