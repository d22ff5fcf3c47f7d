/*
 * Exercises a_2, obtained for Robolectric's application, as a series of round trips: each value
 * handed in through one of its methods is asserted back through another, so a failure points at
 * the pair of calls that stopped agreeing. All steps run in order on one instance, so state left
 * by an earlier step, such as the property cleared by name, is what later steps see.
 */
package com.google.android.gms.measurement.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class a_2Test {

    @Test
    public void whatIsSetThroughTheWrapperComesBack() {
        a_2 measurement = a_2.a(RuntimeEnvironment.getApplication());
        // Two calls in a row must give strictly increasing results, so two equal successive values
        // fail the test.
        assertTrue(measurement.a() < measurement.a());

        measurement.a("app", "favourite_place", (Object) "home");
        // The test expects a query with origin "app" and the prefix "fav" to include the key
        // "favourite_place" with the string stored just before.
        assertEquals("home", measurement.a("app", "fav", false).get("favourite_place"));

        Bundle property = new Bundle();
        property.putString("origin", "app");
        property.putString("name", "saved_places");
        property.putLong("value", 3);
        measurement.c(property);
        List<Bundle> properties = measurement.a("app", "saved");
        assertEquals(3, properties.get(0).getLong("value"));
        // Clearing by name with null for both other arguments must leave the same prefix query
        // empty.
        measurement.b("saved_places", null, null);
        assertTrue(measurement.a("app", "saved").isEmpty());

        Activity activity = Robolectric.buildActivity(Activity.class).get();
        measurement.a(activity, "Saved places", null);
        assertEquals("Saved places", measurement.c());
        assertEquals("Activity", measurement.d());

        measurement.a("banner");
        assertEquals("banner", measurement.b());
        measurement.b("banner");
        assertNull(measurement.b());

        Bundle setting = new Bundle();
        setting.putBoolean("enabled", true);
        measurement.a(setting);
        assertTrue(measurement.b(new Bundle()).getBoolean("enabled"));
    }
}
