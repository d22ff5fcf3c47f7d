/*
 * Stand-in for Google Play services' LocationRequest, under the names its callers use:
 * c(long) the interval, b(long) the fastest interval, j(int) the priority.
 */
package com.google.android.gms.location;

public class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    long interval;
    long fastestInterval;
    int priority;

    public LocationRequest c(long interval) {
        this.interval = interval;
        return this;
    }

    public LocationRequest b(long fastestInterval) {
        this.fastestInterval = fastestInterval;
        return this;
    }

    public LocationRequest j(int priority) {
        this.priority = priority;
        return this;
    }
}
