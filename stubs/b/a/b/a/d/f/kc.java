/*
 * Stand-in for the measurement service behind com.google.android.gms.measurement.a.a_2, which is
 * not served: one plain in-memory service for the process, so that what is set through a_2
 * (events, user properties, conditional user properties, the current screen, ad exposure and
 * settings) comes back through a_2.
 */
package b.a.b.a.d.f;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.measurement.a.a_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class kc {

    /** The most user properties one origin may hold. */
    private static final int MAX_USER_PROPERTIES = 25;

    private static kc instance;

    private final String appId;
    private final String appInstanceId = UUID.randomUUID().toString();
    private final List<Bundle> events = new ArrayList<>();
    private final Map<String, Map<String, Object>> userProperties = new HashMap<>();
    private final Map<String, Bundle> conditionalUserProperties = new LinkedHashMap<>();
    private final Bundle settings = new Bundle();
    private String screenName;
    private String screenClass;
    private String exposedAdUnit;
    private long lastId;

    private kc(Context context) {
        appId = context.getPackageName();
    }

    public static kc a(Context context) {
        if (instance == null) {
            instance = new kc(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public static kc a(Context context, String str, String str2, String str3, Bundle bundle) {
        return a(context);
    }

    public a_2 f() {
        return new a_2(this);
    }

    /** A new id, one past the last one given out; each logged event takes one too. */
    public long a() {
        return ++lastId;
    }

    /** Logs an event of an origin with its parameters. */
    public void a(String origin, String name, Bundle params) {
        Bundle event = new Bundle();
        event.putLong("id", a());
        event.putString("origin", origin);
        event.putString("name", name);
        event.putBundle("params", params);
        events.add(event);
    }

    /** Sets a user property of an origin; a null value removes it. */
    public void a(String origin, String name, Object value) {
        Map<String, Object> properties = userProperties.get(origin);
        if (properties == null) {
            properties = new HashMap<>();
            userProperties.put(origin, properties);
        }
        if (value == null) {
            properties.remove(name);
        } else if (properties.containsKey(name) || properties.size() < MAX_USER_PROPERTIES) {
            properties.put(name, value);
        }
    }

    /** The user properties of an origin whose names start with the prefix; internal ones start with _. */
    public Map<String, Object> a(String origin, String prefix, boolean includeInternal) {
        Map<String, Object> found = new HashMap<>();
        Map<String, Object> properties = userProperties.get(origin);
        if (properties != null) {
            for (Map.Entry<String, Object> entry : properties.entrySet()) {
                String name = entry.getKey();
                if ((prefix == null || name.startsWith(prefix)) && (includeInternal || !name.startsWith("_"))) {
                    found.put(name, entry.getValue());
                }
            }
        }
        return found;
    }

    public int c(String origin) {
        return MAX_USER_PROPERTIES;
    }

    /** Sets a conditional user property, a bundle with its origin, name and value. */
    public void a(Bundle property) {
        conditionalUserProperties.put(property.getString("name"), new Bundle(property));
    }

    /** The conditional user properties of an origin whose names start with the prefix. */
    public List<Bundle> a(String origin, String prefix) {
        List<Bundle> found = new ArrayList<>();
        for (Bundle property : conditionalUserProperties.values()) {
            String name = property.getString("name");
            if ((origin == null || origin.equals(property.getString("origin"))) && (prefix == null || name.startsWith(prefix))) {
                found.add(new Bundle(property));
            }
        }
        return found;
    }

    /** Clears a conditional user property and, when one is named, logs the clearing event. */
    public void b(String name, String eventName, Bundle eventParams) {
        Bundle property = conditionalUserProperties.remove(name);
        if (property != null && eventName != null) {
            a(property.getString("origin"), eventName, eventParams);
        }
    }

    public void a(Activity activity, String name, String className) {
        screenName = name;
        screenClass = className != null ? className : activity.getClass().getSimpleName();
    }

    public String g() {
        return screenName;
    }

    public String c() {
        return screenClass;
    }

    /** Begins the exposure of an ad unit. */
    public void a(String adUnitId) {
        exposedAdUnit = adUnitId;
    }

    /** Ends the exposure of an ad unit. */
    public void b(String adUnitId) {
        if (adUnitId != null && adUnitId.equals(exposedAdUnit)) {
            exposedAdUnit = null;
        }
    }

    /** The ad unit in exposure, or null. */
    public String b() {
        return exposedAdUnit;
    }

    public String d() {
        return appInstanceId;
    }

    public String e() {
        return appId;
    }

    /** Takes the settings in the bundle; answers with all settings taken so far when asked. */
    public Bundle a(Bundle bundle, boolean respond) {
        settings.putAll(bundle);
        return respond ? new Bundle(settings) : null;
    }
}
