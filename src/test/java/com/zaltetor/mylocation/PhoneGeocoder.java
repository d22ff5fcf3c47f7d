/*
 * Robolectric shadow replacing Geocoder.getFromLocation in the test classes that list it in
 * @Config. Both fields are static and shared by every Geocoder, so Phone.reset clears them between
 * tests, and the volatile thread field can be read from the test thread after a background lookup.
 */
package com.zaltetor.mylocation;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The phone's geocoding service: every Geocoder the app makes answers with the address set here,
 * or with nothing while none is set.
 */
@Implements(Geocoder.class)
public class PhoneGeocoder {

    public static String addressLine;
    /** The thread of the latest lookup. */
    public static volatile Thread lookupThread;

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        // Recorded before the null check, so the thread is known for empty answers too.
        lookupThread = Thread.currentThread();
        if (addressLine == null) {
            return Collections.emptyList();
        }
        Address address = new Address(Locale.getDefault());
        address.setAddressLine(0, addressLine);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        return Collections.singletonList(address);
    }
}
