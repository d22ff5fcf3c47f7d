package com.zaltetor.mylocation;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.zaltetor.mylocation.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;

import java.lang.reflect.Field;

import app.location.data.LocationDb;
import app.location.data.Prefs;

/**
 * The phone around the app: its permissions, its GPS and its main looper.
 */
public final class Phone {

    private Phone() {
    }

    /** Drops the app's singletons, which Robolectric keeps from an earlier test's Application. */
    public static void reset() throws Exception {
        for (Class<?> type : new Class<?>[]{Prefs.class, LocationDb.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        PhoneGeocoder.addressLine = null;
    }

    public static void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static ShadowLocationManager gps() {
        return shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
    }

    /** A GPS fix, handed to whoever listens, with the main looper run after it. */
    public static void fix(double latitude, double longitude, float accuracy) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(accuracy);
        location.setTime(System.currentTimeMillis());
        gps().simulateLocation(location);
        idle();
    }

    /**
     * MainActivity started as the launcher starts it, with fine location granted, GPS on and the
     * address the geocoder answers, then given a fix.
     */
    public static ActivityController<MainActivity> startMainScreenWithFix(String address, double latitude,
            double longitude, float accuracy) {
        grantLocation();
        gps().setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        PhoneGeocoder.addressLine = address;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        fix(latitude, longitude, accuracy);
        return controller;
    }

    /** Installs an app whose activity answers the intent. */
    public static void installAppFor(Intent intent, String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
