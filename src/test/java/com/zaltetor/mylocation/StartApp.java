package com.zaltetor.mylocation;

import android.widget.TextView;

import com.zaltetor.mylocation.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.location.LocationManager;

/**
 * Starts the app as the launcher does, on Robolectric's phone with fine location granted and GPS
 * on, gives it the fix from the command line and prints what the main screen shows. Not part of
 * the test run: mvn -q test -Dtest=StartApp -Dlat=.. -Dlon=.. -Daccuracy=.. -Daddress=..
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneGeocoder.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Phone.reset();
        Phone.grantLocation();
        Phone.gps().setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        PhoneGeocoder.addressLine = System.getProperty("address");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Phone.idle();
        Phone.fix(Double.parseDouble(System.getProperty("lat", "0")), Double.parseDouble(System.getProperty("lon", "0")),
                Float.parseFloat(System.getProperty("accuracy", "10")));
        for (int id : new int[]{R.id.tvLat, R.id.tvLon, R.id.tvAccuracy, R.id.tvAddress}) {
            System.out.println(((TextView) activity.findViewById(id)).getText());
        }
    }
}
