/*
 * Test helpers that set up the device state MainActivity reacts to and advance time by hand:
 * permissions and GPS through Robolectric shadows, geocoder answers through PhoneGeocoder's static
 * fields, and the paused main looper, which runs posted work only when idle or idleFor is called.
 * The start helper combines the others in a fixed order: grant, enable GPS, set the address, build
 * the activity, idle, send the location, then wait for the address.
 */
package com.zaltetor.mylocation;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.zaltetor.mylocation.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.locks.LockSupport;

import app.location.data.LocationDb;
import app.location.data.Prefs;

/**
 * The phone around the app: its permissions, its GPS and its main looper.
 */
public final class Phone {

    /**
     * Only static helpers; never instantiated.
     */
    private Phone() {
    }

    /** Drops the app's singletons, which Robolectric keeps from an earlier test's Application. */
    public static void reset() throws Exception {
        for (Class<?> type : new Class<?>[]{Prefs.class, LocationDb.class}) {
            // Looks up a private static field named instance; if Prefs or LocationDb lacks it,
            // getDeclaredField throws NoSuchFieldException, which reset passes on to the test.
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        PhoneGeocoder.addressLine = null;
        PhoneGeocoder.lookupThread = null;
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
        // Stamped with the current time so the Location does not carry a zero timestamp.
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
        // Set before setup: the tests show the activity acting on the permission and GPS state
        // while it starts.
        grantLocation();
        gps().setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        PhoneGeocoder.addressLine = address;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        fix(latitude, longitude, accuracy);
        awaitAddress(controller.get(), address);
        return controller;
    }

    /** Runs the main looper until the screen shows the address, which is looked up off it. */
    public static void awaitAddress(Activity activity, String address) {
        TextView view = activity.findViewById(R.id.tvAddress);
        String shown = address == null ? "" : address;
        // Polls at most 500 times with a 10 ms pause each, about five seconds, then returns
        // silently, leaving a missing address to the caller's own assertion; a null address waits
        // for an empty field.
        for (int i = 0; i < 500 && !shown.contentEquals(view.getText()); i++) {
            LockSupport.parkNanos(10_000_000L);
            idle();
        }
    }

    /** Runs the main looper through the banners that dialogs add 100 ms after they resume. */
    public static void idleForBanners() {
        // idleFor moves the looper clock forward by 100 ms and runs whatever becomes due in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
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
