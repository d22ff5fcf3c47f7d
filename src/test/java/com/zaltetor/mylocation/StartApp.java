/*
 * Reads the address, lat, lon and accuracy system properties, defaulting to no address, 0, 0 and
 * 10, and prints the latitude, longitude, accuracy and address views in that order, one per line.
 */
package com.zaltetor.mylocation;

import android.widget.TextView;

import com.zaltetor.mylocation.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
        // Without -Daddress the geocoder answers nothing and the wait expects an empty address
        // field; an unparsable number throws NumberFormatException before the app starts.
        MainActivity activity = Phone.startMainScreenWithFix(System.getProperty("address"),
                Double.parseDouble(System.getProperty("lat", "0")), Double.parseDouble(System.getProperty("lon", "0")),
                Float.parseFloat(System.getProperty("accuracy", "10"))).get();
        for (int id : new int[]{R.id.tvLat, R.id.tvLon, R.id.tvAccuracy, R.id.tvAddress}) {
            System.out.println(((TextView) activity.findViewById(id)).getText());
        }
    }
}
