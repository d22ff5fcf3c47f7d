package com.zaltetor.mylocation;

import static org.junit.Assert.assertEquals;

import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.zaltetor.mylocation.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.location.data.AppUtils;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneGeocoder.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        Phone.reset();
    }

    private void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        Phone.idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void gpsFixFillsTheScreen() {
        Phone.grantLocation();
        Phone.gps().setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        PhoneGeocoder.addressLine = "1 Main St, Springfield";
        start();
        Phone.fix(12.5, 77.1, 15.9f);

        AppUtils utils = AppUtils.getInstance();
        assertEquals(utils.formatLatitude(12.5), text(R.id.tvLat));
        assertEquals(utils.formatLongitude(77.1), text(R.id.tvLon));
        assertEquals(utils.formatAccuracy("15", activity), text(R.id.tvAccuracy));
        assertEquals("1 Main St, Springfield", text(R.id.tvAddress));
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
    }
}
